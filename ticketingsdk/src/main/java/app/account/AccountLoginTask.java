/*
 * Registers or logs in a user account against the server and stores the resulting user locally.
 * Callers set credentials through the chained setters, then call register, loginWithPassword or
 * loginWithNewPassword. Each of these validates the fields and derives SHA-1 password hashes in
 * prepareLoginRequest, then calls attempt with a mode number. The inherited retryCount holds that
 * mode (0 registration, 1 login, 2 new-password login, 3 re-check of a stored user's hash), and
 * the shared response receiver reads it to choose the success handler or the error handling.
 * Success handlers merge the server's user with the local email and hash and save it through
 * UserSessionStore before answering the callback.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;

import app.device.security.RequestSecurityUtils;

import app.ServiceUrls;
import app.util.ApiResponses;
import app.util.Logger;
import common.util.Validators;

import core.communication.BaseResponse;
import core.communication.DownloadService;
import core.communication.DownloadUtils;
import core.communication.RetryableTask;

import exceptions.AccountDeferredException;
import exceptions.IncorrectDeviceIDException;
import exceptions.InvalidParametersException;
import exceptions.PasswordChangedException;
import exceptions.SDKNotInitializedException;
import exceptions.SerializableException;

import modules.userAccountManagerModule.UserData.User;
import modules.userAccountManagerModule.UserData.UserBuilder;
import modules.userAccountManagerModule.UserData.UserLoginParser;
import modules.userAccountManagerModule.UserData.UserRegistrationParser;
import modules.userAccountManagerModule.UserData.UserRequests;

import garvovia.vixtechnology.com.vixmticketingsdk.R;

import org.json.JSONException;

import sdk.APIProvider;
import sdk.ResponseCallback;

public class AccountLoginTask extends RetryableTask 
					{

	private String email;
	private String name;
	private String password;
	/**
	 * SHA-1 hex of the email (lower-cased unless emailCaseRetry is set) followed by the password,
	 * or the saved hash copied in by applyUser.
	 */
	private String passwordHash;
	private String newPassword;
	/**
	 * Hash of the lower-cased email plus newPassword, computed only when newPassword is set and
	 * differs from password.
	 */
	private String newPasswordHash;
	private double longitude;
	private double latitude;
	/**
	 * Set once a login fails with status 3 for an email containing upper-case letters; the next
	 * preparation then hashes the email as typed, and the receiver does not retry a second time.
	 */
	private boolean emailCaseRetry;

	public AccountLoginTask(int baseRequestCode, Context context, ResponseCallback callback) {
		super(baseRequestCode, context, callback);
	}

	/**
	 * Unlike the login handlers, this also stores the entered name; if saving fails, only the
	 * error is reported and no success reaches the callback.
	 */
	private void onRegistrationSuccess(Bundle data) {
		BaseResponse response = (BaseResponse)data.getSerializable("response");
		User user = (User)response.getData();

		UserBuilder customizer = new UserBuilder();
		customizer.setUser(user);
		customizer.setEmail(email);
		customizer.setName(name);
		customizer.setPasswordHash(passwordHash);
		customizer.setLoggedIn(true);
		customizer.setRegistered(true);
		User finalUser = customizer.build();

		try {
			UserSessionStore.saveUser(context, finalUser);
		} catch (SDKNotInitializedException | AccountDeferredException e) {
			reportError(e);
			return;
		}

		callback.onResponse(ApiResponses.successWithNotice(baseRequestCode, context, R.string.user_registered));

	}
	
	private void onLoginSuccess(Bundle data) {
		BaseResponse response = (BaseResponse)data.getSerializable("response");
		User user = (User)response.getData();

		UserBuilder customizer = new UserBuilder();
		customizer.setUser(user);
		customizer.setEmail(email);
		customizer.setPasswordHash(passwordHash);
		customizer.setLoggedIn(true);
		customizer.setRegistered(true);
		User finalUser = customizer.build();

		try {
			UserSessionStore.saveUser(context, finalUser);
		} catch (SDKNotInitializedException | AccountDeferredException e) {
			reportError(e);
			return;
		}

		callback.onResponse(ApiResponses.successWithNotice(baseRequestCode, context, R.string.user_was_logged));
	}
	
	/**
	 * Stores newPasswordHash rather than the old hash, so later checks use the changed password.
	 * An AccountDeferredException here is still answered as a deferred response, whereas the plain
	 * login path reports it as an error.
	 */
	private void onNewDeviceLoginSuccess(Bundle data) {
		BaseResponse response = (BaseResponse)data.getSerializable("response");
		User user = (User)response.getData();

		UserBuilder customizer = new UserBuilder();
		customizer.setUser(user);
		customizer.setEmail(email);
		customizer.setPasswordHash(newPasswordHash);
		customizer.setLoggedIn(true);
		customizer.setRegistered(true);
		User finalUser = customizer.build();

		try {
			UserSessionStore.saveUser(context, finalUser);
		} catch (SDKNotInitializedException | AccountDeferredException e) {
            if (e instanceof AccountDeferredException) {
                callback.onResponse(ApiResponses.deferred(baseRequestCode, context, (AccountDeferredException) e, R.string.user_was_logged));
                return;
            } else {
                reportError(e);
                return;
            }
		}

		callback.onResponse(ApiResponses.successWithNotice(baseRequestCode, context, R.string.user_was_logged));
	}

	/**
	 * Reached in mode 3 when the server accepts the stored hash, meaning the password is
	 * unchanged; the bundle is not read.
	 */
	private void onPasswordNotChanged(Bundle data) {
		callback.onResponse(ApiResponses.successWithNotice(baseRequestCode, context, R.string.password_not_changed));
	}

	// type: 0 = registration, 1 = login, 2 = login with a new password
	private boolean prepareLoginRequest(int type) {
		// Returns false for a null or empty email or password, and no request is sent; each public
		// entry point turns false into an InvalidParametersException response.
		if(email == null || email.equalsIgnoreCase(""))
			return false;
		else if(password == null || password.equalsIgnoreCase(""))
			return false;
		if(type == 0) {
			if(name == null || name.equalsIgnoreCase(""))
				return false;
		}
		if(type == 2) {
			if(newPassword == null || newPassword.equalsIgnoreCase(""))
				return false;
		}
		// A set newPassword must differ from password in every mode or preparation fails; for
		// example, password "abc" with newPassword "abc" returns false.
		if(newPassword != null) {
			if(!newPassword.equals(password))
				newPasswordHash = RequestSecurityUtils.sha1Hex(email.toLowerCase() + newPassword);
			else
				return false;
		}
		if(Validators.isValidEmail(email)) {
			if(type == 0) {
				if(!Validators.isValidName(name))
					return false;
			}
		} else
			return false;

		if (emailCaseRetry) {
			Logger.debug("Uppercase email retry in login: constructing password hash with email as is");
			setPasswordHash(RequestSecurityUtils.sha1Hex(email + password));
		}
		else
			setPasswordHash(RequestSecurityUtils.sha1Hex(email.toLowerCase() + password));

		return true;
	}
	
	private void sendRegistrationRequest() {
		try {
			new DownloadService().send(
					context,
					UserRequests.buildRegistration(name, email, passwordHash, latitude, longitude),
					ServiceUrls.getRegistrationClientsUrl(context),
					UserRegistrationParser.class,
					createDownloadCallback()
			);
		} catch (JSONException | SDKNotInitializedException | IncorrectDeviceIDException e) {
			reportError(e);
		}
	}
	
	private void sendLoginWithPasswordHash() {
		try {
			new DownloadService().send(
					context,
					UserRequests.buildLogin(email, passwordHash),
					ServiceUrls.getLoginUrl(context),
					UserLoginParser.class,
					createDownloadCallback()
			);
		} catch (JSONException | SDKNotInitializedException | IncorrectDeviceIDException e) {
			reportError(e);
		}
	}
	
	private void sendLoginWithNewPassword() {
		try {
			new DownloadService().send(
					context,
					UserRequests.buildLoginWithNewPassword(email, passwordHash, newPasswordHash),
					ServiceUrls.getLoginUrl(context),
					UserLoginParser.class,
					createDownloadCallback()
			);
		} catch (JSONException | SDKNotInitializedException | IncorrectDeviceIDException e) {
			reportError(e);
		}
	}
	
	/**
	 * Re-checks a stored user by sending its saved hash in mode 3, with no validation. A status 3
	 * error logs the user out and reports PasswordChangedException; success reports the password
	 * as unchanged.
	 */
	public void applyUser(User user) {
		setPasswordHash(user.getPassword());
		setEmail(user.getEmail());
		attempt(3);
	}
	
	@Override
	protected void attempt(int retryCount) {
		this.retryCount = retryCount;
		
		// Any other mode number sends no request from here.
		switch(retryCount) {
			case 0:
				sendRegistrationRequest();
				break;
			case 2:
				sendLoginWithNewPassword();
				break;
			case 1: case 3:
				sendLoginWithPasswordHash();
				break;
		}
	}
						
	public void register() {
		if(prepareLoginRequest(0))
			attempt(0);
		else
			callback.onResponse(ApiResponses.error(baseRequestCode, new InvalidParametersException()));
	}
	
	public void loginWithPassword() {
		if(prepareLoginRequest(1))
			attempt(1);
		else
			callback.onResponse(ApiResponses.error(baseRequestCode, new InvalidParametersException()));	
	}
	
	public void loginWithNewPassword() {
		if(prepareLoginRequest(2))
			attempt(2);
		else
			callback.onResponse(ApiResponses.error(baseRequestCode, new InvalidParametersException()));
	}
	
	public AccountLoginTask setEmail(String email) {
		this.email = email; return this;
	}
	
	public AccountLoginTask setName(String name) {
		this.name = name; return this;
	}
	
	public AccountLoginTask setPassword(String password) {
		this.password = password; return this;
	}
	
	public AccountLoginTask setNewPassword(String newPassword) {
		this.newPassword = newPassword; return this;
	}
	
	public AccountLoginTask setLongitude(double longitude) {
		this.longitude = longitude; return this;
	}
	
	public AccountLoginTask setLatitude(double latitude) {
		this.latitude = latitude; return this;
	}

	protected DownloadUtils.ResponseReceiver createDownloadCallback() {
		return new DownloadUtils.ResponseReceiver() {
			@Override
			public void onStarted() {}

			@Override
			public void onError(int statusCode, String statusMessage) {
				// Retries once when a mode 1 or 2 login fails with status 3 and the email has
				// upper-case letters. The flag is set before re-entering the public login method,
				// so preparation rehashes the email as typed and this branch cannot fire again.
				if ((!emailCaseRetry) &&
						((retryCount == 1 || retryCount == 2) && statusCode == 3) &&
						(!email.toLowerCase().equals(email))) {
					if (retryCount == 2) {
						Logger.debug("Uppercase email retry at login with new device: a login with a new device failed with error code 3 - incorrect email/password, user email contains upper case letter, retrying");
						emailCaseRetry = true;
						loginWithNewPassword();
					} else {
						Logger.debug("Uppercase email retry at login: a login with a new device failed with error code 3 - incorrect email/password, user email contains upper case letter, retrying");
						emailCaseRetry = true;
						loginWithPassword();
					}
					return;
				}

				// In mode 3, status 3 means the stored hash was rejected, so the session is logged
				// out before the PasswordChangedException response.
				if(retryCount == 3 && statusCode == 3) {
					APIProvider.logOut(null);
					callback.onResponse(ApiResponses.error(baseRequestCode, new PasswordChangedException()));
				} else
					callback.onResponse(ApiResponses.error(baseRequestCode, statusCode, statusMessage));
			}

			@Override
			public void onSuccess(Bundle data) {
				// retryCount holds the mode set by the latest attempt call, which selects the
				// matching handler.
				switch(retryCount) {
					case 0:
						onRegistrationSuccess(data);
						break;
					case 1:
						onLoginSuccess(data);
						break;
					case 2:
						onNewDeviceLoginSuccess(data);
						break;
					case 3:
						onPasswordNotChanged(data);
						break;
				}
			}

			@Override
			public void onFailure(SerializableException exception) {
				callback.onResponse(ApiResponses.error(baseRequestCode, exception));
			}
		};
	}

	/**
	 * Not chainable, unlike the other setters; both prepareLoginRequest and applyUser write the
	 * hash through it.
	 */
	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}
}
