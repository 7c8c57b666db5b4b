/*
 * Acts as the app's central store of settings and display values. A lazily created singleton holds
 * the API base address and a cached device identifier. Nested static holders AliPay, WeChat and
 * User map each value to a fixed key inside a named EasyStorer group, and two AliPay amounts live
 * in the default MMKV instance instead. Getters never fail on missing data: each returns its
 * literal default until the matching setter has written the key. Most amounts are kept as
 * preformatted strings; only the WeChat wallet helpers parse them through Money before storing.
 * Key and group strings are what persists, so a method can be renamed freely, but changing a
 * string orphans data that is already saved.
 */
package com.IxriNo.WeBusiness.Core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.IxriNo.WeBusiness.YGApplication;
import com.tencent.mmkv.MMKV;

import priv.songxusheng.easystorer.EasyStorer;

/**
 * 公共数据
 */
public class Constants {

    /**
     * Holds the one shared instance. Because the field is volatile, a reference published by
     * getInstance is seen by other threads only after construction has finished, and the
     * double-checked pattern below relies on that.
     */
    private static volatile Constants instance = null;

    public static Constants getInstance() {
        // The first check runs without locking, so calls after creation never synchronize. The
        // second check inside the lock stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (Constants.class) {
                if (instance == null) {
                    instance = new Constants();
                }
            }
        }
        // Every caller gets the same object, so the cached device identifiers and BaseApiURL are
        // shared process-wide.
        return instance;
    }

    /**
     * 是否是Debug模式
     */
    boolean isDebug = true;

    /**
     * BaseApiURL
     */
    public String BaseApiURL;

    public Constants () {
        // Reads a JVM system property so the base address can be overridden before first use, and
        // falls back to the built-in default when the property is absent. It is read once, at
        // construction, so later changes to the property are not picked up by the singleton.
        BaseApiURL = System.getProperty("BaseApiURL", "http://ws.example/api");
    }

    /**
     * Caches the telephony device id. It starts null and is filled only by getIMEI.
     */
    String DEVICE_IMEI;
    /**
     * Caches the secure Android ID, which getIMEI returns when no telephony id could be read.
     */
    String DEVICE_MEID;

    /**
     * 获取设备号
     */
    public String getIMEI () {
        // The lookup runs whenever no telephony id is cached. A successful read is reused on every
        // later call, while a device whose read failed repeats the whole lookup on each call.
        if (DEVICE_IMEI == null) {
            // Without READ_PHONE_STATE nothing is read at all. The method then returns whatever
            // DEVICE_MEID already holds, which is null unless an earlier permitted call stored the
            // Android ID.
            if (ContextCompat.checkSelfPermission(YGApplication.INSTANCE, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String brand = new String(Build.BRAND);
                String model = new String(Build.MODEL);
                String release = new String(Build.VERSION.RELEASE);

                // Any failure here is caught, including a SecurityException or a null id that
                // makes the String copy throw. The field is left null, so the Android ID fallback
                // is used.
                try {
                    TelephonyManager tm = (TelephonyManager) YGApplication.INSTANCE.getSystemService(Context.TELEPHONY_SERVICE);
                    DEVICE_IMEI = new String(tm.getDeviceId());
                } catch (Exception exception) {
                    DEVICE_IMEI = null;
                }

                try {
                    // The Android ID is read regardless of whether the telephony step succeeded,
                    // so the fallback is available exactly when it is needed.
                    DEVICE_MEID = new String(Settings.Secure.getString(YGApplication.INSTANCE.getContentResolver(), Settings.Secure.ANDROID_ID));
                } catch (Exception exception) {
                    DEVICE_MEID = null;
                }
            }
        }

        // The telephony id is preferred. For example, with permission granted but getDeviceId
        // throwing, DEVICE_IMEI stays null and the Android ID string read just above is returned
        // instead.
        if (DEVICE_IMEI == null) {
            return DEVICE_MEID;
        }

        return DEVICE_IMEI;
    }



    // region 支付宝

    public static class AliPay {

        public static int getVipLevelResIndex() {
            // Every AliPay accessor reads or writes the group named AliPay. The default passed to
            // get is returned whenever the key has never been written, so this index reads 0 on a
            // fresh install and any int written later replaces it.
            return EasyStorer.get("vipLevelResIndex", 0, "AliPay");
        }

        public static void setVipLevelResIndex(int value) {
            // Written as given, with no bounds check against whatever list of resources the index
            // is used with.
            EasyStorer.put("vipLevelResIndex", value, "AliPay");
        }

        public static String getVipInfo() {
            // Returns a whole display sentence rather than a number. Callers show it as is, and
            // the setter replaces it wholesale.
            return EasyStorer.get("vipInfo", "11个积分待领取", "AliPay");
        }

        public static void setVipInfo(String value) {
            EasyStorer.put("vipInfo", value, "AliPay");
        }

        public static String getVipGrade() {
            // The grade is stored as a string defaulting to "1", so any numeric comparison needs
            // the caller to parse it first.
            return EasyStorer.get("vipGrade", "1", "AliPay");
        }

        public static void setVipGrade(String value) {
            EasyStorer.put("vipGrade", value, "AliPay");
        }

        public static String getVipIntegral() {
            // Shares its default text with getVipInfo but uses its own key, so the two values
            // change independently of each other.
            return EasyStorer.get("vipIntegral", "11个积分待领取", "AliPay");
        }

        public static void setVipIntegral(String value) {
            EasyStorer.put("vipIntegral", value, "AliPay");
        }

        public static String getAllCapitalInfo() {
            // The capital info line is free text with a fixed default; setAllCapitalInfo
            // overwrites it directly.
            return EasyStorer.get("allCapitalInfo", "账号安全保障中", "AliPay");
        }

        public static void setAllCapitalInfo(String value) {
            EasyStorer.put("allCapitalInfo", value, "AliPay");
        }

        public static String getBalance() {
            // The default carries its unit suffix, which marks the balance as display text; it is
            // never parsed for arithmetic anywhere in these holders.
            return EasyStorer.get("balance", "0.00元", "AliPay");
        }

        public static void setBalance(String value) {
            EasyStorer.put("balance", value, "AliPay");
        }

        public static String getBorrowMoney() {
            // Loan amount and rate both default to a plain "0.00" without a unit. Being strings,
            // they get no rounding or validation when written.
            return EasyStorer.get("borrowMoney", "0.00", "AliPay");
        }

        public static void setBorrowMoney(String value) {
            EasyStorer.put("borrowMoney", value, "AliPay");
        }

        public static void setBorrowMoneyCombination(String value) {
            // Stored verbatim under its own key, separate from borrowMoney, so changing one never
            // alters the other.
            EasyStorer.put("borrowMoneyCombination", value, "AliPay");
        }

        public static String getBorrowMoneyRateOfInterest() {
            return EasyStorer.get("borrowMoneyRateOfInterest", "0.00", "AliPay");
        }

        public static void setBorrowMoneyRateOfInterest(String value) {
            EasyStorer.put("borrowMoneyRateOfInterest", value, "AliPay");
        }

        public static String getUserName() {
            // A fixed default name is returned until setUserName stores another. This is
            // independent of User.getUserName, which uses a different key in a different group.
            return EasyStorer.get("userName", "马云", "AliPay");
        }

        public static void setUserName(String value) {
            EasyStorer.put("userName", value, "AliPay");
        }

        public static String getUserImage() {
            // Image entries default to an empty string. A never-set image and one explicitly set
            // to "" therefore read back the same.
            return EasyStorer.get("userImage", "", "AliPay");
        }

        public static void setUserImage(String value) {
            EasyStorer.put("userImage", value, "AliPay");
        }

        public static String getUserPhone() {
            // Uses the same key name as User.getUserPhone but sits in the AliPay group, so the two
            // phone values stay apart.
            return EasyStorer.get("userPhone", "188******88", "AliPay");
        }

        public static void setUserPhone(String value) {
            EasyStorer.put("userPhone", value, "AliPay");
        }

        public static String getAllCapital() {
            // The default includes a thousands separator, so this value is formatted display text,
            // not a number that callers can parse without stripping the separators.
            return EasyStorer.get("allCapital", "1,000.00", "AliPay");
        }

        public static void setAllCapital(String value) {
            EasyStorer.put("allCapital", value, "AliPay");
        }

        public static String getYesterEarns() {
            // The default carries an explicit plus sign; the setter stores whatever sign text the
            // caller supplies.
            return EasyStorer.get("yesterEarns", "+0.04", "AliPay");
        }

        public static void setYesterEarns(String value) {
            EasyStorer.put("yesterEarns", value, "AliPay");
        }

        public static String getIndexTopImage() {
            // The top and bottom index images each have their own key and both default to an empty
            // string.
            return EasyStorer.get("indexTopImage", "", "AliPay");
        }

        public static void setIndexTopImage(String value) {
            EasyStorer.put("indexTopImage", value, "AliPay");
        }

        public static String getIndexBottomImage() {
            return EasyStorer.get("indexBottomImage", "", "AliPay");
        }

        public static void setIndexBottomImage(String value) {
            EasyStorer.put("indexBottomImage", value, "AliPay");
        }

        public static String getBazaarFundImage() {
            // The fund and treasure image paths follow the same pattern: an empty default and a
            // verbatim overwrite.
            return EasyStorer.get("bazaarFundImage", "", "AliPay");
        }

        public static void setBazaarFundImage(String value) {
            EasyStorer.put("bazaarFundImage", value, "AliPay");
        }

        public static String getOptionalFundImage() {
            return EasyStorer.get("optionalFundImage", "", "AliPay");
        }

        public static void setOptionalFundImage(String value) {
            EasyStorer.put("optionalFundImage", value, "AliPay");
        }

        public static String getTreasureImage() {
            return EasyStorer.get("treasureImage", "", "AliPay");
        }

        public static void setTreasureImage(String value) {
            EasyStorer.put("treasureImage", value, "AliPay");
        }

        public static String getFundEarnings() {
            // Fund earnings are kept as a string defaulting to "0.00" and are not combined with
            // any other stored value.
            return EasyStorer.get("fundEarnings", "0.00", "AliPay");
        }

        public static void setFundEarnings(String value) {
            EasyStorer.put("fundEarnings", value, "AliPay");
        }

        public static int getZhiMaRecord() {
            // The three ZhiMa counters are ints defaulting to 0. Writes replace the old value with
            // no range checking.
            return EasyStorer.get("zhiMaRecord", 0, "AliPay");
        }

        public static void setZhiMaRecord(int value) {
            EasyStorer.put("zhiMaRecord", value, "AliPay");
        }

        public static int getZhiMaSesame() {
            return EasyStorer.get("zhiMaSesame", 0, "AliPay");
        }

        public static void setZhiMaSesame(int value) {
            EasyStorer.put("zhiMaSesame", value, "AliPay");
        }

        public static int getZhiMaCredit() {
            return EasyStorer.get("zhiMaCredit", 0, "AliPay");
        }

        public static void setZhiMaCredit(int value) {
            EasyStorer.put("zhiMaCredit", value, "AliPay");
        }

        public static void setZhiMaMonth(String value) {
            // Month and day are separate string keys written exactly as given, with no date
            // validation.
            EasyStorer.put("zhiMaMonth", value, "AliPay");
        }

        public static void setZhiMaDay(String value) {
            EasyStorer.put("zhiMaDay", value, "AliPay");
        }

        //region 蚂蚁金服额度

        /**
         * 蚂蚁花呗额度
         */
        public static double getAntCreditPay() {
            // The Ant credit values bypass EasyStorer and use MMKV's process-wide default
            // instance, so EasyStorer.clear on any group leaves them untouched. decodeDouble
            // returns 500.00 when the key is absent.
            MMKV kv = MMKV.defaultMMKV();
            return kv.decodeDouble("antCreditPay", 500.00);
        }

        /**
         * 蚂蚁花呗额度
         */
        public static void setAntCreditPay(double value) {
            MMKV kv = MMKV.defaultMMKV();
            // encode overwrites the stored double. Only getAntCreditPay reads this key back.
            kv.encode("antCreditPay", value);
        }

        /**
         * 总额度
         */
        public static void setAntTotalQuota(double value) {
            MMKV kv = MMKV.defaultMMKV();
            // The method name says AntTotalQuota but the key is aliTotalQuota. getAntTotalQuota
            // reads the same key, so both must change together or a saved quota stops being found.
            kv.encode("aliTotalQuota", value);
        }

        /**
         * 总额度
         */
        public static double getAntTotalQuota() {
            MMKV kv = MMKV.defaultMMKV();
            // Returns 10000.00 until something is stored. For example, after
            // setAntTotalQuota(2000.0) this returns 2000.0, from the same MMKV key.
            return kv.decodeDouble("aliTotalQuota", 10000.00);
        }

        //endregion

        /**
         * 红包总数
         */
        public static Integer getTotalRedCount() {
            // Declared as Integer but read with an int default of 0, so a never-set count comes
            // back as 0 rather than null.
            return EasyStorer.get("totalRedCount", 0, "AliPay");
        }

        /**
         * 红包总数
         */
        public static void setTotalRedCount(Integer value) {
            EasyStorer.put("totalRedCount", value, "AliPay");
        }

    }

    // endregion

    // region 微信

    public static class WeChat {

        public static String getMomentBackgroundImagePath() {
            // WeChat accessors all use the group WeChat, separate from the AliPay and user groups,
            // so a key name repeated across groups does not clash.
            return EasyStorer.get("momentBackgroundImagePath", "", "WeChat");
        }

        public static void setMomentBackgroundImagePath(String value) {
            EasyStorer.put("momentBackgroundImagePath", value, "WeChat");
        }

        public static String getWalletMoney() {
            // The wallet balance lives under the key money as a string defaulting to "0.00".
            // saveMoney and drawMoney read it, do arithmetic on it and write it back.
            return EasyStorer.get("money", "0.00", "WeChat");
        }

        public static void saveMoney(String money) {
            // Adds instead of replacing: the current balance and the argument are both parsed with
            // Money and their sum is stored. With "10.00" stored, saveMoney("5.00") writes the
            // string form of Money("10.00").add(Money("5.00")).
            saveMoney(new Money(getWalletMoney()).add(new Money(money)));
        }

        private static void saveMoney(Money money) {
            // This private overload is the only point where a Money result becomes text again, so
            // the stored format is whatever Money.toString prints.
            EasyStorer.put("money", money.toString(), "WeChat");
        }

        public static String getChangeDetailTitle() {
            // The change detail header text defaults to a fixed promotional sentence until
            // replaced.
            return EasyStorer.get("ChangeDetailTitle", "免费开通零钱通给自己加加薪", "WeChat");
        }

        public static void setChangeDetailTitle(String value) {
            EasyStorer.put("ChangeDetailTitle", value, "WeChat");
        }

        public static String getPayChangeDetailBottom() {
            // The footer text has its own key and default; it is stored as plain text, not parsed.
            return EasyStorer.get("PayChangeDetailBottom", "常见问题", "WeChat");
        }

        public static void setPayChangeDetailBottom(String value) {
            EasyStorer.put("PayChangeDetailBottom", value, "WeChat");
        }

        public static void drawMoney(String money) {
            // Subtracts the argument from the stored balance with Money.sub and writes the result.
            // No balance check is made here, so the outcome for an amount larger than the balance
            // is whatever Money.sub produces.
            saveMoney(new Money(getWalletMoney()).sub(new Money(money)));
        }

        /**
         * 零钱通金额
         */
        public static String getChangeThroughMoney() {
            // The change-through amount is kept apart from the wallet balance under its own key,
            // so saveMoney and drawMoney never touch it.
            return EasyStorer.get("ChangeThroughMoney", "0.00", "WeChat");
        }

        /**
         * 零钱通金额
         */
        public static void saveChangeThroughMoney(String money) {
            // Unlike saveMoney, this overwrites. The string is parsed by Money and stored through
            // toString, which normalises its format. If parsing throws, the write is never reached
            // and the old value stays.
            saveChangeThroughMoney(new Money(money));
        }


        private static void saveChangeThroughMoney(Money money) {
            // The Money value is written as text under ChangeThroughMoney, replacing whatever was
            // there before.
            EasyStorer.put("ChangeThroughMoney", money.toString(), "WeChat");
        }

        /**
         * 获取零钱通收益
         */
        public static String getEarnings() {
            // Earnings read back as the text last written by saveEarnings, or "0.00" before any
            // write.
            return EasyStorer.get("Earnings", "0.00", "WeChat");
        }

        /**
         * 保存零钱通收益
         */
        public static void saveEarnings(String money) {
            // The input goes through Money before storing, so it must be something Money can
            // parse, and the stored text uses Money's format.
            saveEarnings(new Money(money));
        }

        private static void saveEarnings(Money money) {
            EasyStorer.put("Earnings", money.toString(), "WeChat");
        }

        /**
         * 获取零钱通年化利率
         */
        public static String getAnnualRate() {
            // The annual rate defaults to "0.00" and is stored as text.
            return EasyStorer.get("AnnualRate", "0.00", "WeChat");
        }

        /**
         * 保存零钱通年化利率
         */
        public static void saveAnnualRate(String money) {
            // Although it is a rate, the value is round-tripped through Money, so it takes Money's
            // formatting, including any rounding Money applies.
            saveAnnualRate(new Money(money));
        }

        private static void saveAnnualRate(Money money) {
            EasyStorer.put("AnnualRate", money.toString(), "WeChat");
        }

        /**
         * 获取零钱通年化利率标题
         */
        public static String getAnnualRateTitle() {
            // The rate title is free text with an empty default and is not parsed.
            return EasyStorer.get("AnnualRateTitle", "", "WeChat");
        }

        /**
         * 设置零钱通年化利率标题
         */
        public static void setAnnualRateTitle(String value) {
            EasyStorer.put("AnnualRateTitle", value, "WeChat");
        }

        public static String getEarningsTitle() {
            // Despite its name, the value is numeric text defaulting to "0.00", and
            // saveEarningsTitle parses it with Money like the other amounts.
            return EasyStorer.get("EarningsTitle", "0.00", "WeChat");
        }

        public static void saveEarningsTitle(String money) {
            // The same parse-then-store path as saveEarnings, written to a separate key.
            saveEarningsTitle(new Money(money));
        }

        private static void saveEarningsTitle(Money money) {
            EasyStorer.put("EarningsTitle", money.toString(), "WeChat");
        }


        public static String getImage() {
            // Profile image, nickname and selected bank card are plain strings that default to
            // empty and are overwritten as given.
            return EasyStorer.get("image", "", "WeChat");
        }

        public static void setImage(String value) {
            EasyStorer.put("image", value, "WeChat");
        }

        public static String getNickname() {
            return EasyStorer.get("nickname", "", "WeChat");
        }

        public static void setNickname(String value) {
            EasyStorer.put("nickname", value, "WeChat");
        }

        public static String getSelectBankCard() {
            return EasyStorer.get("selectBankCard", "", "WeChat");
        }

        public static void setSelectBankCard(String value) {
            EasyStorer.put("selectBankCard", value, "WeChat");
        }

        /**
         * 选择的银行图片
         */
        public static Integer getSelectBankCardImage() {
            // Declared as Integer with a default of 0 when no card image has been stored.
            return EasyStorer.get("selectBankCardImage", 0, "WeChat");
        }

        /**
         * 选择的银行图片
         */
        public static void setSelectBankCardImage(Integer image) {
            // The boxed value is passed straight to EasyStorer; this code does nothing special for
            // null.
            EasyStorer.put("selectBankCardImage", image, "WeChat");
        }

        /**
         * 性别
         */
        public static boolean getWeChatSex() {
            // A boolean that defaults to true; which value stands for which choice is decided by
            // the callers.
            return EasyStorer.get("wechatSex", true, "WeChat");
        }

        /**
         * 性别
         */
        public static void setWeChatSex(boolean sex) {
            EasyStorer.put("wechatSex", sex, "WeChat");
        }

        /**
         * 拍一拍
         */
        public static String getWeChatPat() {
            // The pat text, address, QR image path and WeChat number below all follow the same
            // pattern: an empty-string default and a verbatim overwrite.
            return EasyStorer.get("wechatpat", "", "WeChat");
        }

        /**
         * 拍一拍
         */
        public static void setWeChatPat(String po) {
            EasyStorer.put("wechatpat", po, "WeChat");
        }

        /**
         * 所在地
         */
        public static String getWeChatAddress() {
            return EasyStorer.get("wechatAddress", "", "WeChat");
        }

        /**
         * 设置所在地
         */
        public static void setWeChatAddress(String po) {
            EasyStorer.put("wechatAddress", po, "WeChat");
        }

        /**
         * 二维码图片
         */
        public static String getQrImage() {
            return EasyStorer.get("QrImage", "", "WeChat");
        }

        /**
         * 二维码图片
         */
        public static void setQrImage(String po) {
            EasyStorer.put("QrImage", po, "WeChat");
        }

        /**
         * 微信号
         */
        public static String getWeChatNo() {
            return EasyStorer.get("wechatno", "", "WeChat");
        }

        /**
         * 微信号
         */
        public static void setWeChatNo(String no) {
            EasyStorer.put("wechatno", no, "WeChat");
        }

        /**
         * 是否设置状态
         */
        public static boolean getIsState() {
            // The status flag defaults to false. The status picture, content, location and
            // background keys below are stored independently, so this flag does not clear or check
            // them.
            return EasyStorer.get("isState", false, "WeChat");
        }

        /**
         * 是否设置状态
         */
        public static void setIsState(boolean state) {
            EasyStorer.put("isState", state, "WeChat");
        }

        /**
         * 状态图片
         */
        public static Integer getStatePic() {
            // The status picture is an Integer defaulting to 0 before anything is chosen.
            return EasyStorer.get("statePic", 0, "WeChat");
        }

        /**
         * 状态图片
         */
        public static void setStatePic(Integer pic) {
            EasyStorer.put("statePic", pic, "WeChat");
        }

        /**
         * 状态内容
         */
        public static String getStateContent() {
            return EasyStorer.get("stateContent", "", "WeChat");
        }

        /**
         * 状态内容
         */
        public static void setStateContent(String content) {
            EasyStorer.put("stateContent", content, "WeChat");
        }

        /**
         * 状态位置
         */
        public static String getStateLocation() {
            return EasyStorer.get("stateLocation", "", "WeChat");
        }

        /**
         * 状态位置
         */
        public static void setStateLocation(String location) {
            EasyStorer.put("stateLocation", location, "WeChat");
        }

        /**
         * 状态背景图片
         */
        public static String getStateBackgroundImagePath() {
            return EasyStorer.get("stateBackgroundImagePath", "", "WeChat");
        }

        /**
         * 状态背景图片
         */
        public static void setStateBackgroundImagePath(String imagePath) {
            EasyStorer.put("stateBackgroundImagePath", imagePath, "WeChat");
        }

        /**
         * 是否模糊
         */
        public static boolean getIsVague() {
            // The blur flag defaults to false and is stored apart from the status background path.
            return EasyStorer.get("isVague", false, "WeChat");
        }

        /**
         * 是否模糊
         */
        public static void setIsVague(boolean vague) {
            EasyStorer.put("isVague", vague, "WeChat");
        }

        /**
         * 更换提现银行卡
         */
        public static Integer getChangeDrawBank() {
            // Defaults to -1 rather than 0, so a stored 0 can be told apart from a value that was
            // never set.
            return EasyStorer.get("changeDrawBank", -1, "WeChat");
        }

        /**
         * 更换提现银行卡
         */
        public static void setChangeDrawBank(Integer vague) {
            EasyStorer.put("changeDrawBank", vague, "WeChat");
        }

        /**
         * 更换提现银行卡
         */
        public static String getChangeDrawBankName() {
            // The bank name and number for the withdrawal card have separate keys. Updating one
            // never changes the other or the index above.
            return EasyStorer.get("changeDrawBankName", "", "WeChat");
        }

        /**
         * 更换提现银行卡
         */
        public static void setChangeDrawBankName(String vague) {
            EasyStorer.put("changeDrawBankName", vague, "WeChat");
        }

        /**
         * 更换提现银行卡
         */
        public static String getChangeDrawBankNum() {
            return EasyStorer.get("changeDrawBankNum", "", "WeChat");
        }

        /**
         * 更换提现银行卡
         */
        public static void setChangeDrawBankNum(String vague) {
            EasyStorer.put("changeDrawBankNum", vague, "WeChat");
        }

        /**
         * 微信聊天未读数
         */
        public static int getUnreadCount(String friendIdsStr) {
            // The key is built per conversation by appending friendIdsStr, so each id string has
            // its own counter defaulting to 0. For example, "12" gives the key readCount12; a null
            // argument gives readCountnull through Java string concatenation.
            return EasyStorer.get("readCount" + friendIdsStr, 0, "WeChat");
        }

        /**
         * 微信聊天未读数
         */
        public static void setUnreadCount(String friendIdsStr, int readCount) {
            // Must receive exactly the same friendIdsStr used for reading, or the count lands
            // under a different key.
            EasyStorer.put("readCount" + friendIdsStr, readCount, "WeChat");
        }

        /**
         * 微信聊天红点
         */
        public static boolean getHasRedPoint(String friendIdsStr) {
            // Same per-conversation key scheme as the unread count, with the prefix hasRedPoint
            // and a default of false.
            return EasyStorer.get("hasRedPoint" + friendIdsStr, false, "WeChat");
        }

        /**
         * 微信聊天红点
         */
        public static void setHasRedPoint(String friendIdsStr, boolean hasRedPoint) {
            EasyStorer.put("hasRedPoint" + friendIdsStr, hasRedPoint, "WeChat");
        }

        /**
         * 全局背景图片
         */
        public static String getGlobelBackgroundImagePath() {
            // The global background path is an empty string until set; the moment message image
            // and unread count below have their own keys.
            return EasyStorer.get("globelBackgroundImagePath", "", "WeChat");
        }

        /**
         * 全局背景图片
         */
        public static void setGlobelBackgroundImagePath(String backgroundImagePath) {
            EasyStorer.put("globelBackgroundImagePath", backgroundImagePath, "WeChat");
        }

        /**
         * 朋友圈消息通知图片
         */
        public static String getMomentMessageImagePath() {
            return EasyStorer.get("momentMessageImagePath", "", "WeChat");
        }

        /**
         * 朋友圈消息通知图片
         */
        public static void setMomentMessageImagePath(String backgroundImagePath) {
            EasyStorer.put("momentMessageImagePath", backgroundImagePath, "WeChat");
        }

        /**
         * 朋友圈消息通知数量
         */
        public static int getMomentMessageUnreadCount() {
            // The moment message unread count is one int for the whole app, unlike the per-friend
            // chat counts.
            return EasyStorer.get("momentMessageUnreadCount", 0, "WeChat");
        }

        /**
         * 朋友圈消息通知数量
         */
        public static void setMomentMessageUnreadCount(int count) {
            EasyStorer.put("momentMessageUnreadCount", count, "WeChat");
        }

        /**
         * 是否来电了
         */
        public static boolean getIsTelephoneReceiver() {
            // The incoming call flag defaults to false and stays as last written until changed.
            return EasyStorer.get("isTelephoneReceiver", false, "WeChat");
        }

        /**
         * 是否来电了
         */
        public static void setIsTelephoneReceiver(boolean isTelephoneReceiver) {
            EasyStorer.put("isTelephoneReceiver", isTelephoneReceiver, "WeChat");
        }

        /**
         * 是否首次进入我的页面
         */
        public static boolean getIsFirstMine() {
            // The first-visit flags default to true, so each reads true until its setter stores
            // false; each screen's flag is independent of the others.
            return EasyStorer.get("isFirstMine", true, "WeChat");
        }

        /**
         * 是否首次进入我的页面
         */
        public static void setIsFirstMine(boolean isTelephoneReceiver) {
            EasyStorer.put("isFirstMine", isTelephoneReceiver, "WeChat");
        }

        /**
         * 是否首次进入聊天
         */
        public static boolean getIsFirstChat() {
            return EasyStorer.get("isFirstChat", true, "WeChat");
        }

        /**
         * 是否首次进入聊天
         */
        public static void setIsFirstChat(boolean isTelephoneReceiver) {
            EasyStorer.put("isFirstChat", isTelephoneReceiver, "WeChat");
        }

        /**
         * 是否首次进入通讯录详情
         */
        public static boolean getIsFirstAddressDetail() {
            return EasyStorer.get("isFirstAddressDetail", true, "WeChat");
        }

        /**
         * 是否首次进入通讯录详情
         */
        public static void setIsFirstAddressDetail(boolean isTelephoneReceiver) {
            EasyStorer.put("isFirstAddressDetail", isTelephoneReceiver, "WeChat");
        }

        /**
         * 是否首次进入账单明细
         */
        public static boolean getIsFirstBillDetail() {
            return EasyStorer.get("isFirstBillDetail", true, "WeChat");
        }

        /**
         * 是否首次进入账单明细
         */
        public static void setIsFirstBillDetail(boolean isTelephoneReceiver) {
            EasyStorer.put("isFirstBillDetail", isTelephoneReceiver, "WeChat");
        }

        /**
         * 是否首次进入账单二维码明细
         */
        public static boolean getIsFirstQrBillDetail() {
            return EasyStorer.get("isFirstQrBillDetail", true, "WeChat");
        }

        /**
         * 是否首次进入账单二维码明细
         */
        public static void setIsFirstQrBillDetail(boolean isTelephoneReceiver) {
            EasyStorer.put("isFirstQrBillDetail", isTelephoneReceiver, "WeChat");
        }

        /**
         * 是否首次进入转账明细
         */
        public static boolean getIsFirstTransMoneyDetail() {
            return EasyStorer.get("isFirstTransMoneyDetail", true, "WeChat");
        }

        /**
         * 是否首次进入转账明细
         */
        public static void setIsFirstTransMoneyDetail(boolean isTelephoneReceiver) {
            EasyStorer.put("isFirstTransMoneyDetail", isTelephoneReceiver, "WeChat");
        }

        /**
         * 是否首次使用账单功能
         */
        public static boolean getIsFirstBill() {
            // Same first-use pattern: true until the setter records otherwise.
            return EasyStorer.get("isFirstBill", true, "WeChat");
        }

        /**
         * 是否首次使用账单功能
         */
        public static void setIsFirstBill(boolean bill) {
            EasyStorer.put("isFirstBill", bill, "WeChat");
        }

        /**
         * 是否首次进入通讯录
         */
        public static boolean getIsFirstAddressBook() {
            return EasyStorer.get("isFirstAddressBook", true, "WeChat");
        }

        /**
         * 是否首次进入通讯录
         */
        public static void setIsFirstAddressBook(boolean bill) {
            EasyStorer.put("isFirstAddressBook", bill, "WeChat");
        }



        // region 账单

        /**
         * 支出时间
         */
        public static String getExpenditureTime() {
            // The bill period labels for expenditure, income and other each default to the same
            // fixed year label but are stored separately.
            return EasyStorer.get("expenditureTime", "2021年", "WeChat");
        }

        /**
         * 支出时间
         */
        public static void setExpenditureTime(String bill) {
            EasyStorer.put("expenditureTime", bill, "WeChat");
        }

        /**
         * 收入时间
         */
        public static String getIncomeTime() {
            return EasyStorer.get("incomeTime", "2021年", "WeChat");
        }

        /**
         * 收入时间
         */
        public static void setIncomeTime(String bill) {
            EasyStorer.put("incomeTime", bill, "WeChat");
        }

        /**
         * 其他时间
         */
        public static String getOtherTime() {
            return EasyStorer.get("otherTime", "2021年", "WeChat");
        }

        /**
         * 其他时间
         */
        public static void setOtherTime(String bill) {
            EasyStorer.put("otherTime", bill, "WeChat");
        }

        //region 笔数

        public static String getBillPayNum() {
            // The key is billPay, without the Num suffix the method name suggests. Counts are
            // strings defaulting to "0".
            return EasyStorer.get("billPay", "0", "WeChat");
        }

        public static void setBillPayNum(String money) {
            EasyStorer.put("billPay", money, "WeChat");
        }

        public static String getBillIncomeNum() {
            // The income count key is billIncome; this value is not computed from the detail slots
            // below.
            return EasyStorer.get("billIncome", "0", "WeChat");
        }

        public static void setBillIncomeNum(String money) {
            EasyStorer.put("billIncome", money, "WeChat");
        }

        //endregion

        //region 支出总额

        public static String getBillPayMoney() {
            // The total is stored on its own and is never recomputed from the five detail amounts,
            // so callers must keep them consistent.
            return EasyStorer.get("billPayMoney", "0.00", "WeChat");
        }

        public static void setBillPayMoney(String money) {
            EasyStorer.put("billPayMoney", money, "WeChat");
        }

        //endregion

        //region 收入总额

        public static String getBillIncomeMoney() {
            return EasyStorer.get("billIncomeMoney", "0.00", "WeChat");
        }

        public static void setBillIncomeMoney(String money) {
            EasyStorer.put("billIncomeMoney", money, "WeChat");
        }

        //endregion

        //region 支出明细

            public static String getBillPayMoneyFirst() {
            // The five pay detail slots, First to Five, are separate keys, each defaulting to
            // "0.00".
            return EasyStorer.get("billPayMoneyFirst", "0.00", "WeChat");
        }

        public static void setBillPayMoneyFirst(String money) {
            EasyStorer.put("billPayMoneyFirst", money, "WeChat");
        }

        public static String getBillPayMoneySecond() {
            return EasyStorer.get("billPayMoneySecond", "0.00", "WeChat");
        }

        public static void setBillPayMoneySecond(String money) {
            EasyStorer.put("billPayMoneySecond", money, "WeChat");
        }

        public static String getBillPayMoneyThird() {
            return EasyStorer.get("billPayMoneyThird", "0.00", "WeChat");
        }

        public static void setBillPayMoneyThird(String money) {
            EasyStorer.put("billPayMoneyThird", money, "WeChat");
        }

        public static String getBillPayMoneyFour() {
            return EasyStorer.get("billPayMoneyFour", "0.00", "WeChat");
        }

        public static void setBillPayMoneyFour(String money) {
            EasyStorer.put("billPayMoneyFour", money, "WeChat");
        }

        public static String getBillPayMoneyFive() {
            return EasyStorer.get("billPayMoneyFive", "0.00", "WeChat");
        }

        public static void setBillPayMoneyFive(String money) {
            EasyStorer.put("billPayMoneyFive", money, "WeChat");
        }

        //endregion

        //region 收入明细

        public static String getBillIncomeMoneyFirst() {
            // The five income detail slots mirror the pay slots with their own keys.
            return EasyStorer.get("billIncomeMoneyFirst", "0.00", "WeChat");
        }

        public static void setBillIncomeMoneyFirst(String money) {
            EasyStorer.put("billIncomeMoneyFirst", money, "WeChat");
        }

        public static String getBillIncomeMoneySecond() {
            return EasyStorer.get("billIncomeMoneySecond", "0.00", "WeChat");
        }

        public static void setBillIncomeMoneySecond(String money) {
            EasyStorer.put("billIncomeMoneySecond", money, "WeChat");
        }

        public static String getBillIncomeMoneyThird() {
            return EasyStorer.get("billIncomeMoneyThird", "0.00", "WeChat");
        }

        public static void setBillIncomeMoneyThird(String money) {
            EasyStorer.put("billIncomeMoneyThird", money, "WeChat");
        }

        public static String getBillIncomeMoneyFour() {
            return EasyStorer.get("billIncomeMoneyFour", "0.00", "WeChat");
        }

        public static void setBillIncomeMoneyFour(String money) {
            EasyStorer.put("billIncomeMoneyFour", money, "WeChat");
        }

        public static String getBillIncomeMoneyFive() {
            return EasyStorer.get("billIncomeMoneyFive", "0.00", "WeChat");
        }

        public static void setBillIncomeMoneyFive(String money) {
            EasyStorer.put("billIncomeMoneyFive", money, "WeChat");
        }

        //endregion

        //region 其他
        public static String getBillOtherFirst() {
            // The five "other" bill slots follow the same pattern, each defaulting to "0.00".
            return EasyStorer.get("billOtherFirst", "0.00", "WeChat");
        }

        public static void setBillOtherFirst(String money) {
            EasyStorer.put("billOtherFirst", money, "WeChat");
        }

        public static String getBillOtherSecond() {
            return EasyStorer.get("billOtherSecond", "0.00", "WeChat");
        }

        public static void setBillOtherSecond(String money) {
            EasyStorer.put("billOtherSecond", money, "WeChat");
        }

        public static String getBillOtherThird() {
            return EasyStorer.get("billOtherThird", "0.00", "WeChat");
        }

        public static void setBillOtherThird(String money) {
            EasyStorer.put("billOtherThird", money, "WeChat");
        }

        public static String getBillOtherFour() {
            return EasyStorer.get("billOtherFour", "0.00", "WeChat");
        }

        public static void setBillOtherFour(String money) {
            EasyStorer.put("billOtherFour", money, "WeChat");
        }

        public static String getBillOtherFive() {
            return EasyStorer.get("billOtherFive", "0.00", "WeChat");
        }

        public static void setBillOtherFive(String money) {
            EasyStorer.put("billOtherFive", money, "WeChat");
        }

        //endregion

        //endregion

        //region 支出统计

        /**
         * 月账单支出年份
         */
        public static String getMonthBillExpenditureYear() {
            // The year defaults to a fixed four-digit string, and the month below defaults to the
            // two-digit form "01"; both are stored as strings without validation.
            return EasyStorer.get("monthBillExpenditureYear", "2021", "WeChat");
        }

        /**
         * 月账单支出年份
         */
        public static void setMonthBillExpenditureYear(String bill) {
            EasyStorer.put("monthBillExpenditureYear", bill, "WeChat");
        }

        /**
         * 月账单支出月份
         */
        public static String getMonthBillExpenditureMonth() {
            return EasyStorer.get("monthBillExpenditureMonth", "01", "WeChat");
        }

        /**
         * 月账单支出月份
         */
        public static void setMonthBillExpenditureMonth(String bill) {
            EasyStorer.put("monthBillExpenditureMonth", bill, "WeChat");
        }

        /**
         * 月账单收入年份
         */
        public static String getMonthBillIncomeYear() {
            // The income year and month keys are separate from the expenditure ones, so the two
            // periods can differ.
            return EasyStorer.get("monthBillIncomeYear", "2021", "WeChat");
        }

        /**
         * 月账单收入年份
         */
        public static void setMonthBillIncomeYear(String bill) {
            EasyStorer.put("monthBillIncomeYear", bill, "WeChat");
        }

        /**
         * 月账单收入月份
         */
        public static String getMonthBillIncomeMonth() {
            return EasyStorer.get("monthBillIncomeMonth", "01", "WeChat");
        }

        /**
         * 月账单收入月份
         */
        public static void setMonthBillIncomeMonth(String bill) {
            EasyStorer.put("monthBillIncomeMonth", bill, "WeChat");
        }

        //region 笔数

        public static String getMonthBillPayNum() {
            // The key is monthBillPay, distinct from the yearly billPay, so monthly and yearly
            // counts never overwrite each other.
            return EasyStorer.get("monthBillPay", "0", "WeChat");
        }

        public static void setMonthBillPayNum(String money) {
            EasyStorer.put("monthBillPay", money, "WeChat");
        }

        public static String getMonthBillIncomeNum() {
            return EasyStorer.get("monthBillIncome", "0", "WeChat");
        }

        public static void setMonthBillIncomeNum(String money) {
            EasyStorer.put("monthBillIncome", money, "WeChat");
        }

        //endregion

        //region 支出总额

        public static String getMonthBillPayMoney() {
            // Monthly totals have their own keys, apart from the yearly billPayMoney and
            // billIncomeMoney.
            return EasyStorer.get("monthBillPayMoney", "0.00", "WeChat");
        }

        public static void setMonthBillPayMoney(String money) {
            EasyStorer.put("monthBillPayMoney", money, "WeChat");
        }

        //endregion

        //region 收入总额

        public static String getMonthBillIncomeMoney() {
            return EasyStorer.get("monthBillIncomeMoney", "0.00", "WeChat");
        }

        public static void setMonthBillIncomeMoney(String money) {
            EasyStorer.put("monthBillIncomeMoney", money, "WeChat");
        }

        //endregion

        //region 支出明细

        public static String getMonthBillPayMoneyFirst() {
            // The monthly pay breakdown has three slots, while the yearly breakdown has five.
            return EasyStorer.get("monthBillPayMoneyFirst", "0.00", "WeChat");
        }

        public static void setMonthBillPayMoneyFirst(String money) {
            EasyStorer.put("monthBillPayMoneyFirst", money, "WeChat");
        }

        public static String getMonthBillPayMoneySecond() {
            return EasyStorer.get("monthBillPayMoneySecond", "0.00", "WeChat");
        }

        public static void setMonthBillPayMoneySecond(String money) {
            EasyStorer.put("monthBillPayMoneySecond", money, "WeChat");
        }

        public static String getMonthBillPayMoneyThird() {
            return EasyStorer.get("monthBillPayMoneyThird", "0.00", "WeChat");
        }

        public static void setMonthBillPayMoneyThird(String money) {
            EasyStorer.put("monthBillPayMoneyThird", money, "WeChat");
        }

        //endregion

        //region 标题

        public static String getMonthBillPayFirstName() {
            // The category names default to fixed labels and are replaced verbatim.
            return EasyStorer.get("monthBillPayFirstName", "转账", "WeChat");
        }

        public static void setMonthBillPayFirstName(String monthBillPayFirstName) {
            EasyStorer.put("monthBillPayFirstName", monthBillPayFirstName, "WeChat");
        }

        public static String getMonthBillPaySecondName() {
            // The key is monthBillMoneySecondName, not the monthBillPaySecondName the method name
            // suggests. The setter uses the same key, so both must change together.
            return EasyStorer.get("monthBillMoneySecondName", "微信红包", "WeChat");
        }

        public static void setMonthBillPaySecondName(String monthBillMoneySecondName) {
            EasyStorer.put("monthBillMoneySecondName", monthBillMoneySecondName, "WeChat");
        }

        public static String getMonthBillPayThirdName() {
            return EasyStorer.get("monthBillPayThirdName", "二维码收付款", "WeChat");
        }

        public static void setMonthBillPayThirdName(String monthBillMoneyThirdName) {
            EasyStorer.put("monthBillPayThirdName", monthBillMoneyThirdName, "WeChat");
        }

        //endregion

        //region 链接

        public static String getMonthBillPayFirstUrl() {
            // The link slots default to empty and are stored exactly as given, with no URL
            // validation.
            return EasyStorer.get("monthBillPayFirstUrl", "", "WeChat");
        }

        public static void setMonthBillPayFirstUrl(String monthBillPayFirstUrl) {
            EasyStorer.put("monthBillPayFirstUrl", monthBillPayFirstUrl, "WeChat");
        }

        public static String getMonthBillPaySecondUrl() {
            return EasyStorer.get("monthBillPaySecondUrl", "", "WeChat");
        }

        public static void setMonthBillPaySecondUrl(String monthBillPayFirstUrl) {
            EasyStorer.put("monthBillPaySecondUrl", monthBillPayFirstUrl, "WeChat");
        }

        public static String getMonthBillPayThirdUrl() {
            return EasyStorer.get("monthBillPayThirdUrl", "", "WeChat");
        }

        public static void setMonthBillPayThirdUrl(String monthBillPayFirstUrl) {
            EasyStorer.put("monthBillPayThirdUrl", monthBillPayFirstUrl, "WeChat");
        }

        //endregion

        //region 分类

        //region 支出

        public static String getMPPayMoneyFirst() {
            // Six MP pay slots, each defaulting to "0.00"; the fourth uses Four and the later ones
            // Fifth and Sixth, so the key names must be copied exactly.
            return EasyStorer.get("MPPayMoneyFirst", "0.00", "WeChat");
        }

        public static void setMPPayMoneyFirst(String money) {
            EasyStorer.put("MPPayMoneyFirst", money, "WeChat");
        }

        public static String getMPPayMoneySecond() {
            return EasyStorer.get("MPPayMoneySecond", "0.00", "WeChat");
        }

        public static void setMPPayMoneySecond(String money) {
            EasyStorer.put("MPPayMoneySecond", money, "WeChat");
        }

        public static String getMPPayMoneyThird() {
            return EasyStorer.get("MPPayMoneyThird", "0.00", "WeChat");
        }

        public static void setMPPayMoneyThird(String money) {
            EasyStorer.put("MPPayMoneyThird", money, "WeChat");
        }

        public static String getMPPayMoneyFour() {
            return EasyStorer.get("MPPayMoneyFour", "0.00", "WeChat");
        }

        public static void setMPPayMoneyFour(String money) {
            EasyStorer.put("MPPayMoneyFour", money, "WeChat");
        }

        public static String getMPPayMoneyFifth() {
            return EasyStorer.get("MPPayMoneyFifth", "0.00", "WeChat");
        }

        public static void setMPPayMoneyFifth(String money) {
            EasyStorer.put("MPPayMoneyFifth", money, "WeChat");
        }

        public static String getMPPayMoneySixth() {
            return EasyStorer.get("MPPayMoneySixth", "0.00", "WeChat");
        }

        public static void setMPPayMoneySixth(String money) {
            EasyStorer.put("MPPayMoneySixth", money, "WeChat");
        }

        //endregion

        //region 收入

        public static String getMonthBillIncomeFirstName() {
            // Income category names mirror the pay ones, with their own keys and defaults.
            return EasyStorer.get("monthBillIncomeFirstName", "转账", "WeChat");
        }

        public static void setMonthBillIncomeFirstName(String monthBillIncomeFirstName) {
            EasyStorer.put("monthBillIncomeFirstName", monthBillIncomeFirstName, "WeChat");
        }

        public static String getMonthBillIncomeSecondName() {
            return EasyStorer.get("monthBillIncomeSecondName", "红包", "WeChat");
        }

        public static void setMonthBillIncomeSecondName(String monthBillIncomeSecondName) {
            EasyStorer.put("monthBillIncomeSecondName", monthBillIncomeSecondName, "WeChat");
        }

        public static String getMonthBillIncomeThirdName() {
            return EasyStorer.get("monthBillIncomeThirdName", "二维码收款", "WeChat");
        }

        public static void setMonthBillIncomeThirdName(String monthBillIncomeThirdName) {
            EasyStorer.put("monthBillIncomeThirdName", monthBillIncomeThirdName, "WeChat");
        }

        //endregion

        //region 金额

        public static String getMonthBillIncomeMoneyFirst() {
            // The monthly income amounts for the three named categories default to "0.00".
            return EasyStorer.get("monthBillIncomeMoneyFirst", "0.00", "WeChat");
        }

        public static void setMonthBillIncomeMoneyFirst(String monthBillMoneyIncomeFirst) {
            EasyStorer.put("monthBillIncomeMoneyFirst", monthBillMoneyIncomeFirst, "WeChat");
        }

        public static String getMonthBillIncomeMoneySecond() {
            return EasyStorer.get("monthBillIncomeMoneySecond", "0.00", "WeChat");
        }

        public static void setMonthBillIncomeMoneySecond(String monthBillMoneyIncomeSecond) {
            EasyStorer.put("monthBillIncomeMoneySecond", monthBillMoneyIncomeSecond, "WeChat");
        }

        public static String getMonthBillIncomeMoneyThird() {
            return EasyStorer.get("monthBillIncomeMoneyThird", "0.00", "WeChat");
        }

        public static void setMonthBillIncomeMoneyThird(String monthBillMoneyIncomeThird) {
            EasyStorer.put("monthBillIncomeMoneyThird", monthBillMoneyIncomeThird, "WeChat");
        }

        //endregion

        //region 链接

        public static String getMonthBillIncomeFirstUrl() {
            // The income link slots default to empty and are written verbatim.
            return EasyStorer.get("monthBillIncomeFirstUrl", "", "WeChat");
        }

        public static void setMonthBillIncomeFirstUrl(String monthBillMoneyIncomeFirstUrl) {
            EasyStorer.put("monthBillIncomeFirstUrl", monthBillMoneyIncomeFirstUrl, "WeChat");
        }

        public static String getMonthBillIncomeSecondUrl() {
            return EasyStorer.get("monthBillIncomeSecondUrl", "", "WeChat");
        }

        public static void setMonthBillIncomeSecondUrl(String monthBillMoneyIncomeSecondUrl) {
            EasyStorer.put("monthBillIncomeSecondUrl", monthBillMoneyIncomeSecondUrl, "WeChat");
        }

        public static String getMonthBillIncomeThirdUrl() {
            return EasyStorer.get("monthBillIncomeThirdUrl", "", "WeChat");
        }

        public static void setMonthBillIncomeThirdUrl(String monthBillMoneyIncomeThirdUrl) {
            EasyStorer.put("monthBillIncomeThirdUrl", monthBillMoneyIncomeThirdUrl, "WeChat");
        }

        //endregion

        //region 收入

        public static String getMPIncomeMoneyFirst() {
            // Six MP income slots mirroring the MP pay slots, with the same Four, Fifth and Sixth
            // naming.
            return EasyStorer.get("MPIncomeMoneyFirst", "0.00", "WeChat");
        }

        public static void setMPIncomeMoneyFirst(String money) {
            EasyStorer.put("MPIncomeMoneyFirst", money, "WeChat");
        }

        public static String getMPIncomeMoneySecond() {
            return EasyStorer.get("MPIncomeMoneySecond", "0.00", "WeChat");
        }

        public static void setMPIncomeMoneySecond(String money) {
            EasyStorer.put("MPIncomeMoneySecond", money, "WeChat");
        }

        public static String getMPIncomeMoneyThird() {
            return EasyStorer.get("MPIncomeMoneyThird", "0.00", "WeChat");
        }

        public static void setMPIncomeMoneyThird(String money) {
            EasyStorer.put("MPIncomeMoneyThird", money, "WeChat");
        }

        public static String getMPIncomeMoneyFour() {
            return EasyStorer.get("MPIncomeMoneyFour", "0.00", "WeChat");
        }

        public static void setMPIncomeMoneyFour(String money) {
            EasyStorer.put("MPIncomeMoneyFour", money, "WeChat");
        }

        public static String getMPIncomeMoneyFifth() {
            return EasyStorer.get("MPIncomeMoneyFifth", "0.00", "WeChat");
        }

        public static void setMPIncomeMoneyFifth(String money) {
            EasyStorer.put("MPIncomeMoneyFifth", money, "WeChat");
        }

        public static String getMPIncomeMoneySixth() {
            return EasyStorer.get("MPIncomeMoneySixth", "0.00", "WeChat");
        }

        public static void setMPIncomeMoneySixth(String money) {
            EasyStorer.put("MPIncomeMoneySixth", money, "WeChat");
        }

        //endregion

        //endregion

        //endregion

        /**
         * 转账记录
         */
        public static int getTransMoneyDetail() {
            // The transfer record is stored as an int defaulting to 0 and replaced on each write.
            return EasyStorer.get("TransMoneyDetail", 0, "WeChat");
        }

        /**
         * 转账记录
         */
        public static void setTransMoneyDetail(int transMoneyDetail) {
            EasyStorer.put("TransMoneyDetail", transMoneyDetail, "WeChat");
        }

        public static String getFriendNum() {
            // The friend number is a string defaulting to empty, so non-numeric text is stored
            // without complaint.
            return EasyStorer.get("friendNum", "", "WeChat");
        }

        public static void setFriendNum(String friendNum) {
            EasyStorer.put("friendNum", friendNum, "WeChat");
        }

    }

    // endregion

    //region user

    public static class User {
        // region user
        public static String getToken () {
            // Maps the empty-string default to null, so callers test a single absent case. A token
            // explicitly stored as "" also reads back as null.
            String token = EasyStorer.get("token", "", "user");
            if ("".equals(token)) {
                return null;
            }
            return token;
        }

        public static void setId (String id) {
            // Stored under id in the user group, so clear removes it along with the other
            // user-group entries.
            EasyStorer.put("id", id, "user");
        }

        public static void setHeadImage(String headImage) {
            EasyStorer.put("headImage", headImage, "user");
        }

        public static String getHeadImage() {
            // The default head image address is returned until setHeadImage stores another.
            return EasyStorer.get("headImage", "http://qlogo2.store.qq.com/qzone/10000/10000/100", "user");
        }

        public static void setUserName (String name) {
            EasyStorer.put("name", name, "user");
        }

        public static String getUserName() {
            // The name key is name, not userName, so it never collides with AliPay.getUserName
            // even apart from the group.
            return EasyStorer.get("name", "演示用户", "user");
        }

        public static void setUserPhone (String userPhone) {
            EasyStorer.put("userPhone", userPhone, "user");
        }

        public static String getUserPhone() {
            // The phone defaults to an empty string in the user group.
            return EasyStorer.get("userPhone", "", "user");
        }

        public static void setVipValidDate (String vipValidDate) {
            EasyStorer.put("vipValidDate", vipValidDate, "user");
        }

        public static String getVipValidDate() {
            // The default is a fixed membership text, shown until a real validity string is
            // written.
            return EasyStorer.get("vipValidDate", "永久会员", "user");
        }

        public static boolean isLogin () {
            if (getToken() != null) {
                return true;
            }

            return true;
        }

        public static boolean isVip () {
            // VIP status defaults to true when the key has never been written.
            return EasyStorer.get("isVip", true, "user");
        }

        public static void setIsVip (boolean isVip) {
            EasyStorer.put("isVip", isVip, "user");
        }

        // endregion

        public static void clear () {
            // Clears the whole user group in one call. The reset and video counters below use the
            // group string User with a capital U, so whether this clear reaches them depends on
            // how EasyStorer compares group names.
            EasyStorer.clear("user");
        }

        /**
         * 获取设备重置次数
         */
        public static int getGetDeviceResetCount() {
            // Read from the User group with a default of 0; the setter replaces the count rather
            // than incrementing it.
            return EasyStorer.get("getDeviceResetCount", 0, "User");
        }

        /**
         * 设置设备重置次数
         */
        public static void setGetDeviceResetCount(int getDeviceResetCount) {
            EasyStorer.put("getDeviceResetCount", getDeviceResetCount, "User");
        }

        /**
         * 获取看视频VIP次数
         */
        public static int getVideoCount() {
            // The video count follows the same pattern: an int in the User group, defaulting to 0
            // and overwritten on each set.
            return EasyStorer.get("getVideoCount", 0, "User");
        }

        /**
         * 设置看视频VIP次数
         */
        public static void setVideoCount(int getVideoCount) {
            EasyStorer.put("getVideoCount", getVideoCount, "User");
        }
    }

    //endregion

}
