package modules.userAccountManagerModule.UserData;

/**
 * A registration answers like a login: the new account's ClientId.
 */
public class UserRegistrationParser extends UserLoginParser {
}
