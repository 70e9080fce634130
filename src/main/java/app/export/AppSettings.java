/*
 * Holds one configuration as twenty-three strings, one boolean and one int. The constructor takes
 * every value in one call and rejects null for each String, while the public fields and the
 * setters allow any later change without checks. toJson writes every field under a key spelled
 * exactly like the field name. equals, hashCode and toString each cover all twenty-five fields,
 * and they use the constructor's parameter order, not the alphabetical order in which the fields
 * are declared.
 */
package app.export;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Instances are mutable and equality depends on every field, so an instance stored in a hash-based
 * collection must not be changed while it is there.
 */
public final class AppSettings {
  public String adminPassword;
  
  public String apiBaseUrl;
  
  public String apiKey;
  
  public String ftpHost;
  
  public String ftpPassword;
  
  public String ftpPath;
  
  /**
   * Kept as a String, so nothing checks that it is numeric; toJson writes it as a JSON string, not
   * a number.
   */
  public String ftpPort;
  
  public String ftpUser;
  
  /**
   * The key licenceApiUrl and the key licenseKey are spelled differently; toJson and toString use
   * these spellings as they stand, so any reader of that JSON must match them exactly.
   */
  public String licenceApiUrl;
  
  public String licenseKey;
  
  public String password;
  
  /**
   * Any int is accepted, including zero or negative values; no setter or constructor check limits
   * the range.
   */
  public int scanPromptFontSize;
  
  public String shareEmail;
  
  public String shareMethod;
  
  public boolean showSplashScreen;
  
  public String smbDomain;
  
  public String smbHost;
  
  public String smbLookupFolder;
  
  public String smbPassword;
  
  public String smbShare;
  
  public String smbSyncFolder;
  
  public String smbUser;
  
  public String terminalNumber;
  
  public String userId;
  
  public String userName;
  
  /**
   * Parameters are positional and almost all are Strings, so swapping two adjacent arguments still
   * compiles and puts values into the wrong fields. The order is terminalNumber, the user fields,
   * the passwords, the licence fields, the sharing fields, FTP, API, SMB, and then the two
   * primitives.
   */
  public AppSettings(String terminalNumber, String userName, String userId, String password, String adminPassword, String licenseKey, String licenceApiUrl, String shareMethod, String shareEmail, String ftpHost, String ftpPort, String ftpUser, String ftpPassword, String ftpPath, String apiBaseUrl, String apiKey, String smbHost, String smbShare, String smbUser, String smbPassword, String smbDomain, String smbSyncFolder, String smbLookupFolder, boolean showSplashScreen, int scanPromptFontSize) {
    // Each check throws and names the failing parameter before any field is assigned; the boolean
    // and the int need no check because primitives cannot be null.
    Intrinsics.checkNotNullParameter(terminalNumber, "terminalNumber");
    Intrinsics.checkNotNullParameter(userName, "userName");
    Intrinsics.checkNotNullParameter(userId, "userId");
    Intrinsics.checkNotNullParameter(password, "password");
    Intrinsics.checkNotNullParameter(adminPassword, "adminPassword");
    Intrinsics.checkNotNullParameter(licenseKey, "licenseKey");
    Intrinsics.checkNotNullParameter(licenceApiUrl, "licenceApiUrl");
    Intrinsics.checkNotNullParameter(shareMethod, "shareMethod");
    Intrinsics.checkNotNullParameter(shareEmail, "shareEmail");
    Intrinsics.checkNotNullParameter(ftpHost, "ftpHost");
    Intrinsics.checkNotNullParameter(ftpPort, "ftpPort");
    Intrinsics.checkNotNullParameter(ftpUser, "ftpUser");
    Intrinsics.checkNotNullParameter(ftpPassword, "ftpPassword");
    Intrinsics.checkNotNullParameter(ftpPath, "ftpPath");
    Intrinsics.checkNotNullParameter(apiBaseUrl, "apiBaseUrl");
    Intrinsics.checkNotNullParameter(apiKey, "apiKey");
    Intrinsics.checkNotNullParameter(smbHost, "smbHost");
    Intrinsics.checkNotNullParameter(smbShare, "smbShare");
    Intrinsics.checkNotNullParameter(smbUser, "smbUser");
    Intrinsics.checkNotNullParameter(smbPassword, "smbPassword");
    Intrinsics.checkNotNullParameter(smbDomain, "smbDomain");
    Intrinsics.checkNotNullParameter(smbSyncFolder, "smbSyncFolder");
    Intrinsics.checkNotNullParameter(smbLookupFolder, "smbLookupFolder");
    this.terminalNumber = terminalNumber;
    this.userName = userName;
    this.userId = userId;
    this.password = password;
    this.adminPassword = adminPassword;
    this.licenseKey = licenseKey;
    this.licenceApiUrl = licenceApiUrl;
    this.shareMethod = shareMethod;
    this.shareEmail = shareEmail;
    this.ftpHost = ftpHost;
    this.ftpPort = ftpPort;
    this.ftpUser = ftpUser;
    this.ftpPassword = ftpPassword;
    this.ftpPath = ftpPath;
    this.apiBaseUrl = apiBaseUrl;
    this.apiKey = apiKey;
    this.smbHost = smbHost;
    this.smbShare = smbShare;
    this.smbUser = smbUser;
    this.smbPassword = smbPassword;
    this.smbDomain = smbDomain;
    this.smbSyncFolder = smbSyncFolder;
    this.smbLookupFolder = smbLookupFolder;
    this.showSplashScreen = showSplashScreen;
    this.scanPromptFontSize = scanPromptFontSize;
  }
  
  /**
   * Only userId and userName have getters; all other values are read through the public fields.
   */
  public final String getUserId() {
    return this.userId;
  }
  
  public final String getUserName() {
    return this.userName;
  }
  
  /**
   * Unlike the constructor, none of the setters reject null. A null stored this way still works
   * with equals, prints as null in toString and is left out by toJson, but it makes hashCode throw
   * NullPointerException.
   */
  public final void setUserName(String userName) {
    this.userName = userName;
  }
  
  public final void setUserId(String userId) {
    this.userId = userId;
  }
  
  public final void setTerminalNumber(String terminalNumber) {
    this.terminalNumber = terminalNumber;
  }
  
  public final void setPassword(String password) {
    this.password = password;
  }
  
  public final void setAdminPassword(String adminPassword) {
    this.adminPassword = adminPassword;
  }
  
  public final void setLicenseKey(String licenseKey) {
    this.licenseKey = licenseKey;
  }
  
  public final void setLicenceApiUrl(String licenceApiUrl) {
    this.licenceApiUrl = licenceApiUrl;
  }
  
  public final void setShareMethod(String shareMethod) {
    this.shareMethod = shareMethod;
  }
  
  public final void setShareEmail(String shareEmail) {
    this.shareEmail = shareEmail;
  }
  
  public final void setFtpHost(String ftpHost) {
    this.ftpHost = ftpHost;
  }
  
  public final void setFtpPort(String ftpPort) {
    this.ftpPort = ftpPort;
  }
  
  public final void setFtpUser(String ftpUser) {
    this.ftpUser = ftpUser;
  }
  
  public final void setFtpPassword(String ftpPassword) {
    this.ftpPassword = ftpPassword;
  }
  
  public final void setFtpPath(String ftpPath) {
    this.ftpPath = ftpPath;
  }
  
  public final void setApiBaseUrl(String apiBaseUrl) {
    this.apiBaseUrl = apiBaseUrl;
  }
  
  public final void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }
  
  public final void setSmbHost(String smbHost) {
    this.smbHost = smbHost;
  }
  
  public final void setSmbShare(String smbShare) {
    this.smbShare = smbShare;
  }
  
  public final void setSmbUser(String smbUser) {
    this.smbUser = smbUser;
  }
  
  public final void setSmbPassword(String smbPassword) {
    this.smbPassword = smbPassword;
  }
  
  public final void setSmbDomain(String smbDomain) {
    this.smbDomain = smbDomain;
  }
  
  public final void setSmbSyncFolder(String smbSyncFolder) {
    this.smbSyncFolder = smbSyncFolder;
  }
  
  public final void setSmbLookupFolder(String smbLookupFolder) {
    this.smbLookupFolder = smbLookupFolder;
  }
  
  public final void setShowSplashScreen(boolean showSplashScreen) {
    this.showSplashScreen = showSplashScreen;
  }
  
  public final void setScanPromptFontSize(int scanPromptFontSize) {
    this.scanPromptFontSize = scanPromptFontSize;
  }
  
  /**
   * Builds a new JSONObject on each call, so changes made to the returned object do not reach this
   * instance. JSONException is declared because JSONObject.put declares it.
   */
  public final JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    // In org.json, put with a null value removes the key instead of storing it, so a field set to
    // null through a setter is missing from the output rather than written as null.
    json.put("terminalNumber", this.terminalNumber);
    json.put("userName", this.userName);
    json.put("userId", this.userId);
    // The credential fields are written as stored, with no masking, so the resulting JSON contains
    // them in plain text.
    json.put("password", this.password);
    json.put("adminPassword", this.adminPassword);
    json.put("licenseKey", this.licenseKey);
    json.put("licenceApiUrl", this.licenceApiUrl);
    json.put("shareMethod", this.shareMethod);
    json.put("shareEmail", this.shareEmail);
    json.put("ftpHost", this.ftpHost);
    json.put("ftpPort", this.ftpPort);
    json.put("ftpUser", this.ftpUser);
    json.put("ftpPassword", this.ftpPassword);
    json.put("ftpPath", this.ftpPath);
    json.put("apiBaseUrl", this.apiBaseUrl);
    json.put("apiKey", this.apiKey);
    json.put("smbHost", this.smbHost);
    json.put("smbShare", this.smbShare);
    json.put("smbUser", this.smbUser);
    json.put("smbPassword", this.smbPassword);
    json.put("smbDomain", this.smbDomain);
    json.put("smbSyncFolder", this.smbSyncFolder);
    json.put("smbLookupFolder", this.smbLookupFolder);
    // The boolean and the int go in as a JSON boolean and a JSON number, while every other value
    // is a JSON string.
    json.put("showSplashScreen", this.showSplashScreen);
    json.put("scanPromptFontSize", this.scanPromptFontSize);
    return json;
  }
  
  @Override
  public final boolean equals(Object other) {
    // Checking identity first skips the field comparisons when an instance is compared with
    // itself. instanceof also returns false for null, and because the class is final, equality
    // stays symmetric.
    if (this == other)
      return true; 
    if (!(other instanceof AppSettings))
      return false; 
    // Intrinsics.areEqual treats two nulls as equal, so this comparison works even with fields
    // nulled by the setters. The checks return false at the first field that differs.
    if (!Intrinsics.areEqual(this.terminalNumber, ((AppSettings)other).terminalNumber))
      return false; 
    if (!Intrinsics.areEqual(this.userName, ((AppSettings)other).userName))
      return false; 
    if (!Intrinsics.areEqual(this.userId, ((AppSettings)other).userId))
      return false; 
    if (!Intrinsics.areEqual(this.password, ((AppSettings)other).password))
      return false; 
    if (!Intrinsics.areEqual(this.adminPassword, ((AppSettings)other).adminPassword))
      return false; 
    if (!Intrinsics.areEqual(this.licenseKey, ((AppSettings)other).licenseKey))
      return false; 
    if (!Intrinsics.areEqual(this.licenceApiUrl, ((AppSettings)other).licenceApiUrl))
      return false; 
    if (!Intrinsics.areEqual(this.shareMethod, ((AppSettings)other).shareMethod))
      return false; 
    if (!Intrinsics.areEqual(this.shareEmail, ((AppSettings)other).shareEmail))
      return false; 
    if (!Intrinsics.areEqual(this.ftpHost, ((AppSettings)other).ftpHost))
      return false; 
    if (!Intrinsics.areEqual(this.ftpPort, ((AppSettings)other).ftpPort))
      return false; 
    if (!Intrinsics.areEqual(this.ftpUser, ((AppSettings)other).ftpUser))
      return false; 
    if (!Intrinsics.areEqual(this.ftpPassword, ((AppSettings)other).ftpPassword))
      return false; 
    if (!Intrinsics.areEqual(this.ftpPath, ((AppSettings)other).ftpPath))
      return false; 
    if (!Intrinsics.areEqual(this.apiBaseUrl, ((AppSettings)other).apiBaseUrl))
      return false; 
    if (!Intrinsics.areEqual(this.apiKey, ((AppSettings)other).apiKey))
      return false; 
    if (!Intrinsics.areEqual(this.smbHost, ((AppSettings)other).smbHost))
      return false; 
    if (!Intrinsics.areEqual(this.smbShare, ((AppSettings)other).smbShare))
      return false; 
    if (!Intrinsics.areEqual(this.smbUser, ((AppSettings)other).smbUser))
      return false; 
    if (!Intrinsics.areEqual(this.smbPassword, ((AppSettings)other).smbPassword))
      return false; 
    if (!Intrinsics.areEqual(this.smbDomain, ((AppSettings)other).smbDomain))
      return false; 
    if (!Intrinsics.areEqual(this.smbSyncFolder, ((AppSettings)other).smbSyncFolder))
      return false; 
    if (!Intrinsics.areEqual(this.smbLookupFolder, ((AppSettings)other).smbLookupFolder))
      return false; 
    // The primitives are compared with != instead of a helper because they can never be null.
    if (this.showSplashScreen != ((AppSettings)other).showSplashScreen)
      return false; 
    // The ternary simply returns whether the two font sizes are equal.
    return (this.scanPromptFontSize != ((AppSettings)other).scanPromptFontSize) ? false : true;
  }
  
  @Override
  public final int hashCode() {
    // Calls hashCode directly on every String field, so it needs all of them to be non-null. That
    // holds after construction, but not after a setter has stored null.
    int terminalNumberHash = this.terminalNumber.hashCode();
    int userNameHash = this.userName.hashCode();
    int userIdHash = this.userId.hashCode();
    int passwordHash = this.password.hashCode();
    int adminPasswordHash = this.adminPassword.hashCode();
    int licenseKeyHash = this.licenseKey.hashCode();
    int licenceApiUrlHash = this.licenceApiUrl.hashCode();
    int shareMethodHash = this.shareMethod.hashCode();
    int shareEmailHash = this.shareEmail.hashCode();
    int ftpHostHash = this.ftpHost.hashCode();
    int ftpPortHash = this.ftpPort.hashCode();
    int ftpUserHash = this.ftpUser.hashCode();
    int ftpPasswordHash = this.ftpPassword.hashCode();
    int ftpPathHash = this.ftpPath.hashCode();
    int apiBaseUrlHash = this.apiBaseUrl.hashCode();
    int apiKeyHash = this.apiKey.hashCode();
    int smbHostHash = this.smbHost.hashCode();
    int smbShareHash = this.smbShare.hashCode();
    int smbUserHash = this.smbUser.hashCode();
    int smbPasswordHash = this.smbPassword.hashCode();
    int smbDomainHash = this.smbDomain.hashCode();
    int smbSyncFolderHash = this.smbSyncFolder.hashCode();
    int smbLookupFolderHash = this.smbLookupFolder.hashCode();
    // Boolean.hashCode gives 1231 for true and 1237 for false, and Integer.hashCode returns the
    // int itself.
    int showSplashScreenHash = Boolean.hashCode(this.showSplashScreen);
    int scanPromptFontSizeHash = Integer.hashCode(this.scanPromptFontSize);
    // Horner-style combining: each step multiplies the running value by 31 and adds the next
    // field's hash, wrapping silently on int overflow. For example, with hashes 1 and 2 for the
    // first two fields, the running value is 1*31+2 = 33, and a third hash h gives 33*31+h =
    // 1023+h. It uses the same fields as equals, so equal objects get equal hashes.
    return (((((((((((((((((((((((terminalNumberHash * 31 + userNameHash) * 31 + userIdHash) * 31 + passwordHash) * 31 + adminPasswordHash) * 31 + licenseKeyHash) * 31 + licenceApiUrlHash) * 31 + shareMethodHash) * 31 + shareEmailHash) * 31 + ftpHostHash) * 31 + ftpPortHash) * 31 + ftpUserHash) * 31 + ftpPasswordHash) * 31 + ftpPathHash) * 31 + apiBaseUrlHash) * 31 + apiKeyHash) * 31 + smbHostHash) * 31 + smbShareHash) * 31 + smbUserHash) * 31 + smbPasswordHash) * 31 + smbDomainHash) * 31 + smbSyncFolderHash) * 31 + smbLookupFolderHash) * 31 + showSplashScreenHash) * 31 + scanPromptFontSizeHash;
  }
  
  @Override
  public final String toString() {
    // Each field is copied into a local and then appended in constructor order, which gives the
    // form AppSettings(terminalNumber=..., ..., scanPromptFontSize=n). StringBuilder prints a null
    // String as the text null.
    String terminalNumber = this.terminalNumber;
    String userName = this.userName;
    String userId = this.userId;
    String password = this.password;
    String adminPassword = this.adminPassword;
    String licenseKey = this.licenseKey;
    String licenceApiUrl = this.licenceApiUrl;
    String shareMethod = this.shareMethod;
    String shareEmail = this.shareEmail;
    String ftpHost = this.ftpHost;
    String ftpPort = this.ftpPort;
    String ftpUser = this.ftpUser;
    String ftpPassword = this.ftpPassword;
    String ftpPath = this.ftpPath;
    String apiBaseUrl = this.apiBaseUrl;
    String apiKey = this.apiKey;
    String smbHost = this.smbHost;
    String smbShare = this.smbShare;
    String smbUser = this.smbUser;
    String smbPassword = this.smbPassword;
    String smbDomain = this.smbDomain;
    String smbSyncFolder = this.smbSyncFolder;
    String smbLookupFolder = this.smbLookupFolder;
    boolean showSplashScreen = this.showSplashScreen;
    int scanPromptFontSize = this.scanPromptFontSize;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("AppSettings(terminalNumber=");
    stringBuilder.append(terminalNumber);
    stringBuilder.append(", userName=");
    stringBuilder.append(userName);
    stringBuilder.append(", userId=");
    stringBuilder.append(userId);
    stringBuilder.append(", password=");
    // Credentials appear in the output exactly as stored, so this string carries every password
    // and key field.
    stringBuilder.append(password);
    stringBuilder.append(", adminPassword=");
    stringBuilder.append(adminPassword);
    stringBuilder.append(", licenseKey=");
    stringBuilder.append(licenseKey);
    stringBuilder.append(", licenceApiUrl=");
    stringBuilder.append(licenceApiUrl);
    stringBuilder.append(", shareMethod=");
    stringBuilder.append(shareMethod);
    stringBuilder.append(", shareEmail=");
    stringBuilder.append(shareEmail);
    stringBuilder.append(", ftpHost=");
    stringBuilder.append(ftpHost);
    stringBuilder.append(", ftpPort=");
    stringBuilder.append(ftpPort);
    stringBuilder.append(", ftpUser=");
    stringBuilder.append(ftpUser);
    stringBuilder.append(", ftpPassword=");
    stringBuilder.append(ftpPassword);
    stringBuilder.append(", ftpPath=");
    stringBuilder.append(ftpPath);
    stringBuilder.append(", apiBaseUrl=");
    stringBuilder.append(apiBaseUrl);
    stringBuilder.append(", apiKey=");
    stringBuilder.append(apiKey);
    stringBuilder.append(", smbHost=");
    stringBuilder.append(smbHost);
    stringBuilder.append(", smbShare=");
    stringBuilder.append(smbShare);
    stringBuilder.append(", smbUser=");
    stringBuilder.append(smbUser);
    stringBuilder.append(", smbPassword=");
    stringBuilder.append(smbPassword);
    stringBuilder.append(", smbDomain=");
    stringBuilder.append(smbDomain);
    stringBuilder.append(", smbSyncFolder=");
    stringBuilder.append(smbSyncFolder);
    stringBuilder.append(", smbLookupFolder=");
    stringBuilder.append(smbLookupFolder);
    stringBuilder.append(", showSplashScreen=");
    stringBuilder.append(showSplashScreen);
    stringBuilder.append(", scanPromptFontSize=");
    stringBuilder.append(scanPromptFontSize);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
