/*
 * Holds the details of one lock as a serializable value object: identity strings, name,
 * coordinates, status and activation codes, delay and sensitivity settings, organisation, payment
 * terms and record counts. Its ten constructors each fill a different subset of fields and leave
 * the rest at Java defaults (null for strings, 0 or 0.0 for numbers, false for the boolean). What
 * a bean carries therefore depends on which constructor built it. Each getter and setter reads or
 * writes one field with no checks or conversion, and no method depends on another, so calls may
 * come in any order.
 */
package sdk.etc.com.etclibrary.admin;

import java.io.Serializable;

//锁的信息类
public class LockInfoBean implements Serializable {
    /**
     * This is the only private field; every other field has package access, so classes in this
     * package can read and write them directly without the setters. No constructor sets locktype,
     * so it stays 0 until setLocktype is called.
     */
    private int locktype;
    /**
     * No constructor sets openpwd, recordType, uuid or isOpen either, so they stay null or false
     * until their setters run.
     */
    String openpwd;
    String recordType;
    String uuid;
    boolean isOpen;

    String name;      //锁的名字
    String id;        //锁的发送的蓝牙mac地址实际为唯一标识
    String installDate;

    double lat;       //锁的位置纬度
    double lng;       //锁的位置经度
    /**
     * rssi is filled only through setRssi, so every constructor leaves it at 0.
     */
    int rssi;         //锁的信号
    int status;       //锁的状态，解锁还是关闭
    int lockstatus;   //无线锁特有，当前锁的是收启状态
    int activestatus; //锁的激活状态，激活还是未激活
    String password;
    int timedelay;    //锁常开状态下的延迟时间
    int usertimedelay;//用户设置的时间延迟

    String address;   //锁的地址
    String orgId;     //所属团体id
    String orgname;   //所属团体名
    String uniqueIdentiy; //唯一标志
    int sortnum;  //锁的序号
    int opentype; //开启方式
    int sensitivity;

    /**
     * pwdts is set only by the id-first constructor that takes a password followed by pwdts, or by
     * setPwdts.
     */
    int pwdts;
    int usersensitivity; //用户锁的灵敏度
    int paytype;  //支付类型
    int ispay;
    int limittime;
    /**
     * Only one constructor sets monthfee, paytype, ispay and limittime: the long one that takes
     * payment terms. Every other constructor leaves them at zero.
     */
    double monthfee;
    String userphotourl; //用户照片url

    String certnosix;
    int versiontime;
    int needreal; //到期是否需要实实名
    String lockpackageId; //tsc所属套餐id


    String lockgrantId;  //关联的授权id
    String lockpackagename; //tsc所属套餐名字


    int totalRecord;  //开锁记录总条数
    int totalGrant; //授权记录总条数
    int opentime;
    /**
     * effecttime is not a parameter of any constructor and can only be set through setEffecttime.
     */
    int effecttime;
    /**
     * locknum is set only by the four-argument constructor taking a name and coordinates, or by
     * setLocknum.
     */
    int locknum;


    /**
     * Leaves every field at its default, for callers that fill the bean through setters. It must
     * be declared explicitly, because the other constructors suppress the implicit no-argument
     * one.
     */
    public LockInfoBean() {
    }

    /**
     * Builds a minimal bean with a name and a position. For example, new LockInfoBean("A", 30.5,
     * 114.3) gives lat 30.5, lng 114.3, status 0 and a null id, so code that reads id from such a
     * bean must allow null.
     */
    public LockInfoBean(String name, double lat, double lng) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    public LockInfoBean(String name, double lat, double lng, int locknum) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.locknum = locknum;
    }

    /**
     * The only constructor that sets versiontime. It also sets installDate, which the longest
     * constructor leaves null.
     */
    public LockInfoBean(String name, String id, double lat, double lng, String installDate, int status, int timedelay, int versiontime) {
        this.name = name;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.installDate = installDate;
        this.status = status;
        this.timedelay = timedelay;
        this.versiontime = versiontime;
    }

    /**
     * The only constructor that fills orgname, lockpackagename, userphotourl, certnosix, needreal
     * and the payment fields. Its first three parameters are uniqueIdentiy, name, id, the reverse
     * of the id-first constructors below. Because all three are String, swapping them still
     * compiles without any warning.
     */
    public LockInfoBean(String uniqueIdentiy, String name, String id, double lat, double lng, int sortnum, int status,
                        int lockstatus, int activestatus, int timedelay, int usertimedelay, String orgId, String password, int opentype, int sensitivity, int usersensitivity, String lockgrantId
                        , int paytype, int ispay, int limittime, double monthfee, String userphotourl, String certnosix, int needreal, String lockpackagename, String orgname) {
        this.uniqueIdentiy = uniqueIdentiy;
        this.name = name;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.sortnum = sortnum;
        this.status = status;
        this.lockstatus = lockstatus;
        this.activestatus = activestatus;
        this.timedelay = timedelay;
        this.usertimedelay = usertimedelay;
        this.orgId = orgId;
        this.password = password;
        this.opentype = opentype;
        this.sensitivity = sensitivity;
        this.usersensitivity = usersensitivity;
        this.lockgrantId = lockgrantId;
        this.paytype = paytype;
        this.ispay = ispay;
        this.limittime = limittime;
        this.userphotourl = userphotourl;
        this.certnosix = certnosix;
        this.needreal = needreal;
        this.monthfee = monthfee;
        this.lockpackagename = lockpackagename;
        this.orgname = orgname;
    }

    /**
     * Takes longitude before latitude, unlike every other constructor, and assigns each by name. A
     * caller that passes (lat, lng) here stores the two coordinates swapped.
     */
    public LockInfoBean(String uniqueIdentiy, String name, String id, double lng, double lat, int sortnum, int status, int timedelay, String orgId
            , String password, int sensitivity, String lockgrantId) {
        this.uniqueIdentiy = uniqueIdentiy;
        this.name = name;
        this.id = id;
        this.lng = lng;
        this.lat = lat;
        this.sortnum = sortnum;
        this.status = status;
        this.timedelay = timedelay;
        this.orgId = orgId;
        this.password = password;
        this.sensitivity = sensitivity;
        this.lockgrantId = lockgrantId;
    }


    /**
     * Takes id first and uniqueIdentiy third, the opposite order from the constructors above. It
     * is the only constructor that sets pwdts.
     */
    public LockInfoBean(String id, String name, String uniqueIdentiy, double lat, double lng, String password,
                        int pwdts, int sortnum, int status, int timedelay, int usertimedelay, int sensitivity, int usersensitivity, String lockgrantId) {
        this.id = id;
        this.name = name;
        this.uniqueIdentiy = uniqueIdentiy;
        this.lat = lat;
        this.lng = lng;
        this.password = password;
        this.pwdts = pwdts;
        this.sortnum = sortnum;
        this.status = status;
        this.timedelay = timedelay;
        this.usertimedelay = usertimedelay;
        this.sensitivity = sensitivity;
        this.usersensitivity = usersensitivity;
        this.lockgrantId = lockgrantId;
    }

    /**
     * Also takes id first. It is the only constructor that sets lockpackageId, and it takes orgId
     * between activestatus and timedelay rather than near the end of the list.
     */
    public LockInfoBean(String id, String name, String uniqueIdentiy, double lat, double lng, String password, int opentype,
                        int sortnum, int status, int lockstatus, int activestatus, String orgId, int timedelay, int usertimedelay, int sensitivity, int usersensitivity, String lockpackageId, String lockgrantId) {
        this.id = id;
        this.name = name;
        this.uniqueIdentiy = uniqueIdentiy;
        this.lat = lat;
        this.lng = lng;
        this.password = password;
        this.opentype = opentype;
        this.sortnum = sortnum;
        this.status = status;
        this.lockstatus = lockstatus;
        this.activestatus = activestatus;
        this.orgId = orgId;
        this.timedelay = timedelay;
        this.usertimedelay = usertimedelay;
        this.sensitivity = sensitivity;
        this.usersensitivity = usersensitivity;
        this.lockpackageId = lockpackageId;
        this.lockgrantId = lockgrantId;
    }

    /**
     * Together with the next constructor, the only way to set address at construction. Otherwise
     * address stays null until setAddress is called.
     */
    public LockInfoBean(String uniqueIdentiy, String name, String id, double lat, double lng, String address, String installDate,
                        int sortnum, int status, int timedelay, int sensitivity, String orgId, String password) {
        this.uniqueIdentiy = uniqueIdentiy;
        this.name = name;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.installDate = installDate;
        this.sortnum = sortnum;
        this.status = status;
        this.timedelay = timedelay;
        this.sensitivity = sensitivity;
        this.orgId = orgId;
        this.password = password;
    }

    /**
     * Sets the same fields as the previous constructor plus totalRecord, totalGrant and opentime.
     * No other constructor sets opentime.
     */
    public LockInfoBean(String uniqueIdentiy, String name, String id, double lat, double lng, String address, String installDate,
                        int sortnum, int status, int timedelay, int sensitivity, String orgId, String password, int totalRecord, int totalGrant, int opentime) {
        this.uniqueIdentiy = uniqueIdentiy;
        this.name = name;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.installDate = installDate;
        this.sortnum = sortnum;
        this.status = status;
        this.timedelay = timedelay;
        this.sensitivity = sensitivity;
        this.orgId = orgId;
        this.password = password;
        this.totalRecord = totalRecord;
        this.totalGrant = totalGrant;
        this.opentime = opentime;
    }

    public int getActivestatus() {
        return activestatus;
    }

    public String getAddress() {
        return address;
    }

    public String getCertnosix() {
        return certnosix;
    }

    public int getEffecttime() {
        return effecttime;
    }

    public String getId() {
        return id;
    }

    public String getInstallDate() {
        return installDate;
    }

    public int getIspay() {
        return ispay;
    }

    public double getLat() {
        return lat;
    }

    public int getLimittime() {
        return limittime;
    }

    public double getLng() {
        return lng;
    }

    public String getLockgrantId() {
        return lockgrantId;
    }

    public int getLocknum() {
        return locknum;
    }

    public String getLockpackageId() {
        return lockpackageId;
    }

    public String getLockpackagename() {
        return lockpackagename;
    }

    public int getLockstatus() {
        return lockstatus;
    }

    /**
     * Because locktype is private, this getter and setLocktype are the only way code outside the
     * class can reach it.
     */
    public int getLocktype() {
        return locktype;
    }

    public double getMonthfee() {
        return monthfee;
    }

    public String getName() {
        return name;
    }

    public int getNeedreal() {
        return needreal;
    }

    public String getOpenpwd() {
        return openpwd;
    }

    public int getOpentime() {
        return opentime;
    }

    public int getOpentype() {
        return opentype;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getPassword() {
        return password;
    }

    public int getPaytype() {
        return paytype;
    }

    public int getPwdts() {
        return pwdts;
    }

    public String getRecordType() {
        return recordType;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public int getSortnum() {
        return sortnum;
    }

    public int getStatus() {
        return status;
    }

    public int getTimedelay() {
        return timedelay;
    }

    public int getTotalGrant() {
        return totalGrant;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public String getUniqueIdentiy() {
        return uniqueIdentiy;
    }

    public String getUserphotourl() {
        return userphotourl;
    }

    public int getUsersensitivity() {
        return usersensitivity;
    }

    public int getUsertimedelay() {
        return usertimedelay;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVersiontime() {
        return versiontime;
    }

    /**
     * Reads the isOpen field. Paired with setOpen below, it forms a bean property named open
     * rather than isOpen.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setActivestatus(int activestatus) {
        this.activestatus = activestatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCertnosix(String certnosix) {
        this.certnosix = certnosix;
    }

    public void setEffecttime(int effecttime) {
        this.effecttime = effecttime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public void setIspay(int ispay) {
        this.ispay = ispay;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLimittime(int limittime) {
        this.limittime = limittime;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLockgrantId(String lockgrantId) {
        this.lockgrantId = lockgrantId;
    }

    public void setLocknum(int locknum) {
        this.locknum = locknum;
    }

    public void setLockpackageId(String lockpackageId) {
        this.lockpackageId = lockpackageId;
    }

    public void setLockpackagename(String lockpackagename) {
        this.lockpackagename = lockpackagename;
    }

    public void setLockstatus(int lockstatus) {
        this.lockstatus = lockstatus;
    }

    public void setLocktype(int locktype) {
        this.locktype = locktype;
    }

    public void setMonthfee(double monthfee) {
        this.monthfee = monthfee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedreal(int needreal) {
        this.needreal = needreal;
    }

    /**
     * Writes the field isOpen. The parameter is named open, unlike the field, so no this qualifier
     * is needed.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setOpenpwd(String openpwd) {
        this.openpwd = openpwd;
    }

    public void setOpentime(int opentime) {
        this.opentime = opentime;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setPwdts(int pwdts) {
        this.pwdts = pwdts;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    /**
     * The only writer of rssi. Until it is called, getRssi returns 0 whichever constructor built
     * the bean.
     */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setSortnum(int sortnum) {
        this.sortnum = sortnum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimedelay(int timedelay) {
        this.timedelay = timedelay;
    }

    public void setTotalGrant(int totalGrant) {
        this.totalGrant = totalGrant;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setUniqueIdentiy(String uniqueIdentiy) {
        this.uniqueIdentiy = uniqueIdentiy;
    }

    public void setUserphotourl(String userphotourl) {
        this.userphotourl = userphotourl;
    }

    public void setUsersensitivity(int usersensitivity) {
        this.usersensitivity = usersensitivity;
    }

    public void setUsertimedelay(int usertimedelay) {
        this.usertimedelay = usertimedelay;
    }

    /**
     * The only way to give uuid a value; until it is called, getUuid returns null.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Apart from the constructor that takes versiontime, this is the only writer of that field.
     * Beans built any other way report 0 until it is called.
     */
    public void setVersiontime(int versiontime) {
        this.versiontime = versiontime;
    }
}
