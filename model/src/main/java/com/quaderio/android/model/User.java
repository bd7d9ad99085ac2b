/*
 * Legacy user profile that Gson maps through the @Expose fields and Jackson through the getters,
 * with @JsonIgnore keeping some getters out of Jackson's view. The birth date lives only in
 * birthDateLong as epoch millis; the list getters build [year, month, day] from it, and the List
 * setter writes it back. Home, work and favourite places are delegated to a UserInformation
 * created on first use. The phone is kept as a prefix plus a number, with fullPhone taking
 * precedence. Several ProfileInterface setters accept a value but store nothing, because their
 * getters read other fields.
 */
package com.quaderio.android.model;

import android.content.Context;
import android.text.TextUtils;

import com.quaderio.android.model.entity.Location;
import com.quaderio.android.model.entity.price.Prices;
import com.quaderio.android.model.v3.Address;
import com.quaderio.android.model.shop.EPaymentMethods;
import com.quaderio.android.model.utility.java.common.ProfileInterface;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@Deprecated
public class User implements Serializable, ProfileInterface {

  @Expose @SerializedName("authProviderId") private String authProviderId;
  @Expose
  @SerializedName("privacyTerms") private List<String> privacyTerms;
  @Expose @SerializedName("paymentInfo")private PaymentInfo paymentInfo = null;
  /**
   * Separate from birthDateLong: none of the birth-date methods here read or write this list.
   */
  @Expose @SerializedName("dateOfBirth") public List<Integer> dateOfBirth = new ArrayList<>();
  @Expose @SerializedName("bikemiType") private String bikemiType;
  @Expose @SerializedName("jwtKey") private String jwtKey;
  @Expose @SerializedName("bikemiProfession") private int bikemiProfession;
  /**
   * Kept as a string. Both setters and the initial NO_PM value go through toString, while the
   * getter parses the string back with valueOf.
   */
  @Expose @SerializedName("lastPaymentMethodUsed") private String lastPaymentMethodUsed
      = EPaymentMethods.NO_PM.toString();
  @Expose @SerializedName("drivingLicense") private DrivingLicense drivingLicense;
  @Expose @SerializedName("fiscalCode") private String fiscalCode;
  @Expose @SerializedName("countryForing") private boolean countryForing;
  @Expose @SerializedName("cityOfBirth") private String cityOfBirth;
  /**
   * Epoch millis, with 0 meaning unset. The two list getters replace 0 with the current time;
   * getBirthDate returns it unchanged.
   */
  @Expose @SerializedName("birthDateLong") private long birthDateLong;
  @Expose @SerializedName("birthProvince") private String birthProvince;
  @Expose @SerializedName("countryBorn") private String countryBorn;

  @Expose @SerializedName("imageName") private String imageName;
  @Expose @SerializedName("imageUrl") private String imageUrl;

  @Expose @SerializedName("birthCountryId") private Integer birthCountryId;
  @Expose @SerializedName("maskedCustomerCode") private String maskedCustomerCode;

  @Expose @SerializedName("fullPhone") private String fullPhone;

  @Expose @SerializedName("email") private String email;
  @Expose @SerializedName("phone") private String phone;
  private Long id;
  @Expose @SerializedName("pin") private String pin;
  @Expose @SerializedName("firstName") private String firstName;
  @Expose @SerializedName("lastName") private String lastName;
  @Expose @SerializedName("gender") private String gender;
  @Expose @SerializedName("username") private String username;
  @Expose @SerializedName("address") private Address address;
  @Expose @SerializedName("prefixPhone") private String prefixPhone;
  @Expose @SerializedName("password") private String password;
  @Expose @SerializedName("wallet") private Prices wallet;
  private String repeatPassword;
  private String repatPin;
  private UserInformation userInformation;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @Override
  public String getMaskedCustomerCode() {
    // For example, a null masked code with id 57 gives "57", and both null give null. Unlike
    // getUserId, an id of 0 gives "0" here.
    return this.maskedCustomerCode != null ? this.maskedCustomerCode
        : this.id == null ? null : this.id.toString();
  }

  public void setMaskedCustomerCode(String maskedCustomerCode) {
    this.maskedCustomerCode = maskedCustomerCode;
  }

  public String getAuthKey() {
    // Always null, whatever was passed to setAuthKey, which stores nothing.
    return null;
  }

  public void setAuthKey(String authKey) {
  }

  @Override
  public String getUserId() {
    // An id of 0 is treated like a missing one, so 0 gives null.
    if (id != null && id != 0L){
      return Long.toString(this.id);
    }
    else {
      return null;
    }

  }

  /**
   * Stores nothing; getUserId changes only through setId.
   */
  public void setUserId(String userId) {
  }

  @Override
  public String getSurname() {
    return this.lastName;
  }

  @Override
  public String getName() {
    return this.firstName;
  }

  public String getBusinessName() {
    return this.username;
  }

  @Override
  public String getMobileNum() {
    return this.fullPhone;
  }

  @Override
  public String getBirthCity() {
    return this.getCityOfBirth();
  }

  public String getAuthProviderId() {
    return authProviderId;
  }

  public void setAuthProviderId(String authProviderId) {
    this.authProviderId = authProviderId;
  }

  /**
   * Stores nothing; getBirthCity reads cityOfBirth, which is set through setCityOfBirth.
   */
  public void setBirthCity(String birthCity) {
  }


  public void setBirthDateLong(long birthDateLong) {
    this.birthDateLong = birthDateLong;
  }

  public String getBirthCountry() {
    return  this.getCountryBorn();
  }

  /**
   * Stores nothing; getBirthCountry reads countryBorn, which is set through setCountryBorn.
   */
  public void setBirthCountry(String birthCountry) {
  }

  /**
   * Prepends only the first comma-separated entry of prefixPhone to phone, e.g. "+39,+41" and
   * "3331234567" give "+393331234567". prefixPhone must be non-null. Calling this twice prefixes
   * the number twice.
   */
  public static User joinNumPrefix(User user){

    // A prefix with no comma yields a one-element array, so prefixes[0] is the whole prefix. An
    // empty prefix yields [""], which adds nothing to the phone.
    String[] prefixes = user.getPrefixPhone().split(",");
    user.setPhone(prefixes[0] + user.getPhone());
    return user;
  }

  /**
   * Returns [year, month, day] with a 1-based month, e.g. 15 March 1990 gives [1990, 3, 15].
   */
  public List<Integer> getBirthDateServer() {
    // An unset birth date is replaced by the current time and stored, so this getter changes the
    // object.
    if (birthDateLong == 0) {
      birthDateLong = System.currentTimeMillis();
    }
    Calendar calendarBirthDate = Calendar.getInstance();
    calendarBirthDate.setTimeInMillis(birthDateLong);
    // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12 for Gregorian dates. Any value above 12
    // is capped at 12.
    int month = (calendarBirthDate.get(Calendar.MONTH) + 1) <= 12 ? calendarBirthDate.get(Calendar.MONTH) + 1 : 12;
    return Arrays.asList(calendarBirthDate.get(Calendar.YEAR),month,
        calendarBirthDate.get(Calendar.DAY_OF_MONTH));
  }

  @Override
  @JsonIgnore
  public long getBirthDate() {
    // Returns the raw millis, including 0 when unset, without the current-time substitution the
    // list getters make.
    return getBirthDateLongReal();
  }

  /**
   * Stores nothing. A long argument selects this overload and a List selects the other; only the
   * List overload and setBirthDateLong change birthDateLong.
   */
  public void setBirthDate(long birthDate) {
  }

  @JsonIgnore
  public long getBirthDateLongReal() {

    return this.birthDateLong;
  }

  /**
   * Placeholder shown when no home address is stored, at the default coordinates with the "add"
   * icon.
   */
  @JsonIgnore
  public static Location getDefautLocationHome(Context context) {
    Location l = new Location(Location.DEFAULT_LATITUDE, Location.DEFAULT_LONGITUDE);
    l.setName(context.getString(R.string.home));
    l.setImage("ic_fav_home_add");

    return l;
  }

  @Override
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * Same as the home placeholder, but with the work label and the work "add" icon.
   */
  public static Location getDefautLocationWork(Context context) {
    Location l = new Location(Location.DEFAULT_LATITUDE, Location.DEFAULT_LONGITUDE);
    l.setName(context.getString(R.string.work));
    l.setImage("ic_fav_work_add");

    return l;
  }

  /**
   * Unlike getBirthDateServer, the month here is 0-based as in Calendar, e.g. 15 March 1990 gives
   * [1990, 2, 15]. It also stores the current time when the date is unset.
   */
  public List<Integer> getBirthDateLong() {

    if (birthDateLong == 0) {
      birthDateLong = System.currentTimeMillis();
    }
    Calendar calendarBirthDate = Calendar.getInstance();
    calendarBirthDate.setTimeInMillis(birthDateLong);
    return Arrays.asList(calendarBirthDate.get(Calendar.YEAR), calendarBirthDate.get(Calendar.MONTH),
        calendarBirthDate.get(Calendar.DAY_OF_MONTH));
  }

  /**
   * Expects [year, 0-based month, day], the format getBirthDateLong returns. Null or fewer than
   * three entries leave birthDateLong unchanged.
   */
  public void setBirthDate(List<Integer> birthDate) {
    if (birthDate != null && birthDate.size() > 2) {
      // Starting from the current instant keeps today's time of day in the stored millis.
      Calendar calendarBirthDate = Calendar.getInstance();
      // Calendar is lenient by default, so out-of-range values roll over. For example, [1990, 1,
      // 30] becomes 2 March 1990.
      calendarBirthDate.set(Calendar.YEAR, birthDate.get(0));
      calendarBirthDate.set(Calendar.MONTH, birthDate.get(1));
      calendarBirthDate.set(Calendar.DAY_OF_MONTH, birthDate.get(2));
      this.birthDateLong = calendarBirthDate.getTimeInMillis();
      ;
    }
  }

  public PaymentInfo getPaymentInfo() {
    return paymentInfo;
  }

  public void setPaymentInfo(PaymentInfo paymentInfo) {
    this.paymentInfo = paymentInfo;
  }

  public String getPhone() {
    return phone;
  }

  public String getRepatPin() {
    return repatPin;
  }

  public void setRepatPin(String repatPin) {
    this.repatPin = repatPin;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getPin() {
    return pin;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  public String getBikemiType() {
    return bikemiType;
  }

  public void setBikemiType(String bikemiType) {
    this.bikemiType = bikemiType;
  }

  public int getBikemiProfession() {
    return bikemiProfession;
  }

  public void setBikemiProfession(int bikemiProfession) {
    this.bikemiProfession = bikemiProfession;
  }

  @JsonIgnore
  public List<String> getPrivacyTerms() {
    return this.privacyTerms;
  }

  public void setPrivacyTerms(List<String> privacyTerms) {
    this.privacyTerms = privacyTerms;
  }

  public String getPrefixPhone() {
    return prefixPhone;
  }

  public void setPrefixPhone(String prefixPhone) {
    this.prefixPhone = prefixPhone;
  }

  /**
   * A null terms list counts as nothing accepted.
   */
  public boolean isPrivacyAccepted(String privacyTag) {
    if (this.privacyTerms != null) {
      return this.privacyTerms.contains(privacyTag);
    }
    return false;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getRepeatPassword() {
    return repeatPassword;
  }

  public void setRepeatPassword(String repeatPassword) {
    this.repeatPassword = repeatPassword;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public Address getAddress() {
    return address;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  @Override
  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setLastPaymentMethodUsed(String lastPaymentMethodUsed) {
    this.lastPaymentMethodUsed = lastPaymentMethodUsed;
  }

  /**
   * Creates the list on first use and never adds the same tag twice.
   */
  public void acceptPrivacy(String privacyTag) {
    if (!isPrivacyAccepted(privacyTag)) {
      if (this.privacyTerms == null) {
        this.privacyTerms = new ArrayList<>();
      }
      this.privacyTerms.add(privacyTag);
    }
  }

  /**
   * Only reached when the tag is present, so privacyTerms is non-null at the remove.
   */
  public void removePrivacy(String privacyTag) {
    if (isPrivacyAccepted(privacyTag)) {
      this.privacyTerms.remove(privacyTag);
    }
  }

  public void setLastPaymentMethodUsed(EPaymentMethods lastPaymentMethodUsed) {
    // A null argument throws NullPointerException from the toString call.
    this.lastPaymentMethodUsed = lastPaymentMethodUsed.toString();
  }

  /**
   * The stored string must equal an EPaymentMethods constant name, otherwise valueOf throws
   * IllegalArgumentException. The String setter does not check this.
   */
  @JsonIgnore
  public EPaymentMethods getLastPaymentMethodUsed() {
    return EPaymentMethods.valueOf(this.lastPaymentMethodUsed);
  }

  public void setUserInformation(UserInformation userInformation) {
    // May set null; getUserInformation and the place setters recreate the holder on their next
    // call.
    this.userInformation = userInformation;
  }

  /**
   * True only when password, username, firstName and lastName are all non-empty.
   */
  public boolean isYearFieldsPresents(){
    if(TextUtils.isEmpty(password))
    return false;
    if(TextUtils.isEmpty(username))
        return false;
    if(TextUtils.isEmpty(firstName))
        return false;
    if(TextUtils.isEmpty(lastName))
        return false;
    return true;
  }

  /**
   * Never returns null and creates the holder on first call, which the setters below also do.
   */
  @JsonIgnore
  public UserInformation getUserInformation() {
    if (userInformation == null) {
      userInformation = new UserInformation();
    }
    return userInformation;
  }
  
  public void setUserInformationWork( String address, double latWork, double lngWork, String idAddress) {
    if (userInformation == null) {
      userInformation = new UserInformation();
    }
    // Overwrites all four work values together; getUserInformationWork then returns the new
    // address.
    userInformation.setWorkAddress(address);
    userInformation.setLatWork(latWork);
    userInformation.setLngWork(lngWork);
    userInformation.setWorkIdAddess(idAddress);// idplace
  }

  public void setUserInformationHome(String address, double homeLat, double homeLgn,String idAddress) {
    if (userInformation == null) {
      userInformation = new UserInformation();
    }
    userInformation.setHomeAddress(address);
    userInformation.setLatHome(homeLat);
    userInformation.setLngHome(homeLgn);
    userInformation.setHomeIdAddress(idAddress);
  }

  @JsonIgnore
  public void addFavSearchresult(Location location) {
    if (userInformation == null) {
      userInformation = new UserInformation();
    }
    // Creating the holder first lets a favourite be added before any home or work place exists.
    userInformation.addFavSearchResult(location);
  }

  public void removeFavSearchresult(String idAddress){
    // Without a holder there are no favourites to remove, and none is created.
    if (userInformation !=null){
          userInformation.rmFavSearchResult(idAddress);
    }


  }
  @JsonIgnore
  public String getUserInformationWork() {
    // Returns "" when there is no holder. Once a holder exists, returns its value as it stands.
    String ret = "";
    if (userInformation != null) {
      ret = userInformation.getWorkAddress();
    }
    return ret;
  }

  @JsonIgnore
  public String getUserInformationHome() {
    String ret = "";
    if (userInformation != null) {
      ret = userInformation.getHomeAddress();
    }
    return ret;
  }

  /**
   * Always returns exactly two entries, home first and work second. Each is either the stored
   * address or the default placeholder when that address is empty.
   */
  public ArrayList<Location> getHomeAndWorkForSearch(Context context) {
    ArrayList<Location> locations = new ArrayList<>();
    // This call creates the holder if needed, so the reads below always have one.
    // TextUtils.isEmpty treats a null address as empty.
    UserInformation userInformation = getUserInformation();
    if (!TextUtils.isEmpty(getUserInformationHome())) {
      Location home = new Location(userInformation.getLatHome(), userInformation.getLngHome(),
              userInformation.getHomeAddress(),userInformation.getHomeIdAddress(),
          context.getString(R.string.home));
      home.setImage("ic_fav_home_pink");
      locations.add(home);
    } else {
      locations.add(getDefautLocationHome(context));
    }
    if (!TextUtils.isEmpty(getUserInformationWork())) {
      Location work = new Location(userInformation.getLatWork(), userInformation.getLngWork(),
              userInformation.getWorkAddress(),userInformation.getWorkIdAddess(),
          context.getString(R.string.work));
      work.setImage("ic_fav_work_pink");
      locations.add(work);
    } else {
      locations.add(getDefautLocationWork(context));
    }

    return locations;
  }

  /**
   * fullPhone wins when non-empty, otherwise prefixPhone and phone are joined as they are, e.g.
   * "+39" and "333" give "+39333". Returns null when neither is available.
   */
  public String getFullPhone() {
    if(!TextUtils.isEmpty(fullPhone)){
      return fullPhone;
    }
    else if(!TextUtils.isEmpty(prefixPhone) && !TextUtils.isEmpty(phone)){
      return prefixPhone + phone;
    }
    return null;
  }

  public void setFullPhone(String fullPhone) {
    this.fullPhone = fullPhone;
  }

  public DrivingLicense getDrivingLicense() {
    return drivingLicense;
  }

  public void setDrivingLicense(DrivingLicense drivingLicense) {
    this.drivingLicense = drivingLicense;
  }

  @Override
  public String getFiscalCode() {
    return fiscalCode;
  }

  public void setFiscalCode(String fiscalCode) {
    this.fiscalCode = fiscalCode;
  }

  public String getImageName() {
    return imageName;
  }

  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getShortEmail() {
    // For example, a 20-character address keeps its first 12 characters plus "...", 15 characters
    // in all. Addresses of 12 characters or fewer are returned unchanged, and null stays null.
    if (!TextUtils.isEmpty(email) && email.length() > 12) {
      return email.substring(0, 12).concat("...");
    }
    return email;
  }

  /**
   * Clears identity, payment and profile data but keeps email, names, username, password and
   * address.
   */
  public void clearnfo() {
    setPaymentInfo(null);
    setId(null);
    setRepatPin(null);
    setPrefixPhone(null);
    setImageName(null);
    setImageUrl(null);
    setBikemiProfession(0);
    // The List overload ignores null, so birthDateLong keeps its value.
    setBirthDate(null);
    setPin(null);
    setBikemiType(null);

  }
  /**
   * Narrower than clearnfo: repatPin, pin, bikemiType and the birth date are kept.
   */
  public void clearnfoCC() {
    setPaymentInfo(null);
    setId(null);
    setPrefixPhone(null);
    setImageName(null);
    setImageUrl(null);
    setBikemiProfession(0);

  }

  public boolean isCountryForing() {
    return countryForing;
  }

  public void setCountryForing(boolean countryForing) {
    this.countryForing = countryForing;
  }

  public String getCityOfBirth() {
    return cityOfBirth;
  }

  public void setCityOfBirth(String cityOfBirth) {
    this.cityOfBirth = cityOfBirth;
  }

  public String getBirthProvince() {
    return birthProvince;
  }

  public void setBirthProvince(String birthProvince) {
    this.birthProvince = birthProvince;
  }

  public String getCountryBorn() {
    return countryBorn;
  }

  public void setCountryBorn(String countryBorn) {
    this.countryBorn = countryBorn;
  }

  public String getJwtKey() {
    return jwtKey;
  }

  public void setJwtKey(String jwtKey) {
    this.jwtKey = jwtKey;
  }

  public Prices getWallet() {
    return wallet;
  }

  public void setWallet(Prices wallet) {
    this.wallet = wallet;
  }

  public Integer getBirthCountryId() {
    return birthCountryId;
  }

  public void setBirthCountryId(Integer birthCountryId) {
    this.birthCountryId = birthCountryId;
  }
}
