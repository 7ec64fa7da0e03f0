package cn.com.velbetia.android.browser.learndrivecar.personal.login;

/**
 * 登录帐号，由 AccountUtils 以 JSON 存入偏好设置
 */
public class Account {
    /**
     * Defaults to 0 when never set, which matches none of the listed login types.
     */
    private int type; // 登录类型：1 帐号，2 新浪，3 腾讯，4 微信
    /**
     * The string fields start as "" rather than null, so getters return an empty string unless a
     * setter is passed null.
     */
    private String userName = ""; // 用户名
    private String password = ""; // 密码
    private String sessionId = ""; // 会话id，退出登录后为空串
    private String nickName = ""; // 昵称
    private String userId = ""; // 用户id
    private String photoUrl = ""; // 头像地址
    /**
     * 0 when never set.
     */
    private long loginTime; // 登录时间
    /**
     * 0 when never set. No other meaning of its values is defined here.
     */
    private int targetUser; // 登录接口返回的状态
    /**
     * 0 when never set. The meaning of other values is not defined here.
     */
    private int gender; // 性别
    private String address = ""; // 地址
    private String cityName = ""; // 城市
    private String drivingSchool = ""; // 驾校
    private String phoneNum = ""; // 手机号

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public int getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(int targetUser) {
        this.targetUser = targetUser;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDrivingSchool() {
        return drivingSchool;
    }

    public void setDrivingSchool(String drivingSchool) {
        this.drivingSchool = drivingSchool;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
