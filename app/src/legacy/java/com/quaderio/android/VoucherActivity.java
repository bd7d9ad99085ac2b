/*
 * Shows a voucher for a sharing provider passed in the intent, and offers either a login or a jump
 * to the provider's app. Texts are looked up by resource names built from the provider value, and
 * any name that is missing leaves the layout's text. The action button starts login or launches a
 * URL or a route from the origin coordinates to the voucher location, while the label below it
 * always launches the route. Exits through close() add a slide-down animation.
 */
package com.quaderio.android;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaderio.android.core.config.CityInfo;
import com.quaderio.android.core.config.CityRegistry;
import com.quaderio.android.core.service.helper.PolylineDecoder;
import com.quaderio.android.model.entity.SharingPoint;
import com.quaderio.android.util.DialogUtils;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.RouteLauncher;
import com.quaderio.android.view.CustomButton;

public class VoucherActivity extends AppCompatActivity {
	private SharingPoint voucher = null;
	/**
	 * Route origin, taken from the extras, or from the city center when the extras have no
	 * voucher.
	 */
	private double fromLatitude;
	private double fromLongitude;
	private ImageView providerIcon;
	private TextView providerTitle;
	private TextView providerSubtitle;
	private TextView titleText;
	private TextView subtitleText;
	private TextView descriptionText;
	private TextView codeText;
	private TextView codeConditionText;
	private TextView termsText;
	private CustomButton openAppButton;
	private ImageButton closeButton;
	private TextView gotoAppText;
	private String intentUrl;
	/**
	 * Chosen by the typeAction extra. It decides both the button label and what the button does.
	 */
	private VoucherAction action = VoucherAction.GO_TO_APP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		Bundle bundle = getIntent().getExtras();

		if(bundle!=null && bundle.containsKey("geoPoint")) {
			voucher = (SharingPoint) bundle.get("geoPoint");
			fromLatitude = bundle.getDouble("fromLatitude");
			fromLongitude = bundle.getDouble("fromLongitude");
			// The action travels as an enum ordinal and defaults to GO_TO_APP. For example, 1 maps
			// to GO_LOGIN, and an ordinal outside 0..1 throws.
			int ordinalAction = bundle.getInt("typeAction", VoucherAction.GO_TO_APP.ordinal());
			action = VoucherAction.values()[ordinalAction];
			intentUrl = bundle.getString("intentUrl");
		} else {
			CityInfo cityInfo = CityRegistry.getCityInfo(this);
			// With neither voucher extras nor a city, only the error dialog is shown and setup
			// stops there.
			if(cityInfo==null) {
				DialogUtils.showMessageDialog(this, getString(R.string.error_message));
				return;
			} else {
				fromLatitude = cityInfo.getLatitude();
				fromLongitude = cityInfo.getLongitude();
			}
		}

		if(voucher!=null) {
			providerIcon = (ImageView) findViewById(R.id.voucher_provider_icon);
			providerTitle = (TextView) findViewById(R.id.voucher_provider_title);
			providerSubtitle = (TextView) findViewById(R.id.voucher_provider_subtitle);
			titleText = (TextView) findViewById(R.id.voucher_title);
			subtitleText = (TextView) findViewById(R.id.voucher_subtitle);
			descriptionText = (TextView) findViewById(R.id.voucher_description);
			codeText = (TextView) findViewById(R.id.voucher_code);
			codeConditionText = (TextView) findViewById(R.id.voucher_code_condition);
			termsText = (TextView) findViewById(R.id.voucher_terms_and_conditions);
			openAppButton = (CustomButton) findViewById(R.id.voucher_button_open_app);
			closeButton = (ImageButton) findViewById(R.id.voucher_close);
			gotoAppText = (TextView) findViewById(R.id.gotoTheApp);

			// Icon and provider
			int drawableIconId = voucher.getIcon(this);
			providerIcon.setImageResource(drawableIconId);
			providerTitle.setText(voucher.getProviderLabel(this));

			// Provider subtitle
			int resId = PolylineDecoder.getIdentifierStringByName("voucher_service_description_" + voucher.provider, this);
			if (resId > 0) {
				providerSubtitle.setText(resId);
			}

			// Title, subtitle and description
			resId = PolylineDecoder.getIdentifierStringByName("voucher_title_offer_" + voucher.provider, this);
			if (resId > 0) {
				titleText.setText(resId);
			}
			resId = PolylineDecoder.getIdentifierStringByName("voucher_subtitle_offer_" + voucher.provider, this);
			if (resId > 0) {
				subtitleText.setText(resId);
			}
			resId = PolylineDecoder.getIdentifierStringByName("voucher_offer_description_" + voucher.provider, this);
			if (resId > 0) {
				descriptionText.setText(resId);
			}

			// Code
			codeText.setText(voucher.voucherKey);

			// Terms & conditions
			resId = PolylineDecoder.getIdentifierStringByName("voucher_tc_" + voucher.provider, this);
			// The code condition line is shown only when terms exist for this provider.
			if (resId > 0) {
				termsText.setText(resId);
				codeConditionText.setVisibility(View.VISIBLE);
			}

			// "Open in app" button
			openAppButton.setTransformationMethod(null);
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
				openAppButton.setElevation(4.0f);
			}

			// Only GO_LOGIN changes the label. GO_TO_APP keeps the layout's text.
			switch (action) {
				case GO_LOGIN: {
					openAppButton.setText(R.string.register);
				}
				break;
			}
			openAppButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch(action) {
						case GO_LOGIN: {
							AppUtils.startLogin(voucher, VoucherActivity.this);
						}
						break;
						case GO_TO_APP: {
							RouteLauncher launcher = new RouteLauncher();
							// A non-empty URL takes precedence over the route.
							if (intentUrl != null && !intentUrl.isEmpty()) {
								launcher.launchUrl(intentUrl, voucher, VoucherActivity.this, false, null);
							} else {
								launcher.launchRoute(voucher, VoucherActivity.this,
										fromLatitude, fromLongitude,
										voucher.location.latitude, voucher.location.longitude,
										null
								);
							}
						}
						break;
					}
				}
			});

			// "Go to the app" label
			gotoAppText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Always launches the route, whatever the action or URL.
					new RouteLauncher().launchRoute(voucher, VoucherActivity.this,
							fromLatitude, fromLongitude,
							voucher.location.latitude, voucher.location.longitude,
							null
					);
				}
			});

			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close();
				}
			});
		} else {
			close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Back is consumed on the first press only, when the repeat count is 0. Further key
		// repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			close();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				close();
				return true;
		}
		// Every menu item is reported as handled, including ones this switch ignores.
		return true;
	}

	/**
	 * finish comes first, and the pending transition is overridden afterwards, so the screen
	 * slides down with no enter animation behind it.
	 */
	public void close(){
		finish();
		overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down);
	}

	/**
	 * Values are sent as ordinals under typeAction, so reordering them changes how incoming values
	 * are read.
	 */
	public enum VoucherAction {
		GO_TO_APP,
		GO_LOGIN;
	}
}
