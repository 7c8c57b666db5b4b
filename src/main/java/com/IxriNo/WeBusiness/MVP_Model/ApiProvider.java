/*
 * Defines the app's HTTP API as a lazily built singleton. The first call to getInstance sets up an
 * OkHttp client with 60-second timeouts and a header interceptor, hands that client to OkGo, and
 * registers the class with EasyNet. Each endpoint is an EasyNetApi field holding an Id, a URL
 * under BaseApiURL, a label, a verb and the names of its parameters. Each public method wraps its
 * arguments in an EasyRequestConfig for one of these fields and passes it with the caller's
 * EasyListener to easyRequest, except file uploads, which post multipart requests from a thread
 * pool. The static easyResponse parses the JSON body, keeps the bearer token in EasyStorer's
 * "user" store, calls restartApp when the body reports an expired token, and posts onSuccess or
 * onFailure through YGApplication.HANDLER.
 */
package com.IxriNo.WeBusiness.MVP_Model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.IxriNo.WeBusiness.Core.Constants;
import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.ToastUtils;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.BindEasyResponseMethod;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyNet;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyNetApi;
import com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyRequestConfig;
import com.IxriNo.WeBusiness.Provider.ThreadPoolProvider;
import com.IxriNo.WeBusiness.Util.SharedPreferencesUtil;
import com.IxriNo.WeBusiness.YGApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import priv.songxusheng.easyjson.ESONObject;
import priv.songxusheng.easystorer.EasyStorer;

import static com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyNet.easyRequest;
import static com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyRequestType.GET;
import static com.IxriNo.WeBusiness.MVP_Model.EasyNet.EasyRequestType.POST;

/**
 * <p>网络请求模块类，所有的网络请求方法都在这里定义
 *
 */
public final class ApiProvider {
    //ApiProvider的单例指针
    private volatile static ApiProvider instance;
    //ApiProvider单例的锁
    private volatile static Object lockerOfApiProvider = new Object();

    //ApiProvider的静态获取函数
    public static ApiProvider getInstance() {
        // This first check runs without the lock, so every call after setup returns at once.
        // Because instance is volatile, a thread that sees it as non-null also sees a fully
        // constructed object.
        if (instance == null) {
            // Only one thread at a time can run the setup. A second thread that waited here finds
            // instance already set at the inner check and skips the setup.
            synchronized (lockerOfApiProvider) {
                // The setup runs in this order: build the OkHttp client, install it in OkGo with
                // FIRST_CACHE_THEN_REQUEST, a cache time of -1 and one retry, construct the
                // singleton, then call EasyNet.init. The constructor runs every field initializer,
                // so each endpoint URL is formatted from BaseApiURL once, at that moment. Changing
                // BaseApiURL later does not change URLs already stored in the fields.
                if (instance == null){
                    /**
                     * 构建OkGo网络请求客户端需要的builder对象
                     */
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    //连接超时,读写超时等设置
                    builder.readTimeout(60000,TimeUnit.MILLISECONDS);
                    // All three limits are 60000 ms, which is 60 seconds each, so a stalled
                    // connect, read or write fails after one minute.
                    builder.writeTimeout(60000,TimeUnit.MILLISECONDS);
                    builder.connectTimeout(60000,TimeUnit.MILLISECONDS);
                    //添加HTTP头
                    builder.addInterceptor(new Interceptor() {
                        // The interceptor runs for every request sent through this client,
                        // including the OkGo uploads below, so every call carries the same set of
                        // headers.
                        @Override
                        public Response intercept(Chain chain) throws IOException {

                            Request original = chain.request();
                            // newBuilder copies the outgoing request. addHeader appends Accept and
                            // Content-Type, while the later header() calls replace any earlier
                            // value of the same name. method() keeps the original verb and body
                            // unchanged.
                            Request.Builder requestBuilder = original.newBuilder()
                                    .addHeader("Accept", "application/json")
                                    .addHeader("Content-Type", "application/json; charset=utf-8")
                                    .method(original.method(), original.body());
                            //添加发起网络请求的头部-token
                            String token = Constants.User.getToken();
                            // When getToken returns null, the Authorization header is left off
                            // entirely rather than sent empty.
                            if (null != token){
                                requestBuilder.header("Authorization",token);
                            }
                            //添加发起网络请求的头部-eid
                            if (!"".equals(SharedPreferencesUtil.get(YGApplication.CONTEXT, "eid", ""))) {
                                // A non-empty stored eid takes priority. It is read from
                                // preferences a second time here, and String.valueOf turns the
                                // stored value into text.
                                requestBuilder.header("X-Eid", String.valueOf(SharedPreferencesUtil.get(YGApplication.CONTEXT, "eid", "")));
                            }else {
                                // With no stored eid, the IMEI is used if Constants has one. The
                                // IMEI is not written back under eid, so while eid stays empty
                                // every request repeats this lookup.
                                if(Constants.getInstance().getIMEI()!=null){
                                    requestBuilder.header("X-Eid", Constants.getInstance().getIMEI());
                                }else {
                                    // With neither an eid nor an IMEI, a random UUID is created
                                    // and saved under eid. The next request then takes the first
                                    // branch and keeps sending the same id.
                                    String uuid = UUID.randomUUID().toString();
                                    requestBuilder.header("X-Eid", uuid);
                                    SharedPreferencesUtil.put(YGApplication.CONTEXT, "eid", uuid);
                                }
                            }
                            //添加App标识头
                            requestBuilder.header("X-App-Type", "Android");

                            //添加App的版本头
                            String strVersion = "";
                            // The app's own versionName is read from the PackageManager on every
                            // request. If the lookup throws, the stack trace is printed,
                            // strVersion keeps its initial value, and X-App-Version is still sent.
                            try {
                                PackageInfo packageInfo = YGApplication.INSTANCE
                                        .getPackageManager()
                                        .getPackageInfo(YGApplication.INSTANCE.getPackageName(), 0);
                                strVersion = packageInfo.versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            requestBuilder.header("X-App-Version", strVersion);

                            Request request = requestBuilder.build();
                            // chain.proceed sends the request with the merged headers and returns
                            // the server's response unchanged to the caller.
                            return chain.proceed(request);
                        }
                    });
                    //OkGo初始化
                    OkGo.getInstance().init(YGApplication.INSTANCE)
                            .setOkHttpClient(builder.build())
                            .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                            .setCacheTime(-1)
                            .setRetryCount(1);
                    //ApiProvider单例指针指定对象
                    instance = new ApiProvider();
                    //EasyNet注册当前类进行注解解析
                    EasyNet.init(ApiProvider.class);
                }
            }
        }
        // Every caller gets the same object. OkGo's client and headers are configured only inside
        // the first call here, before the object is handed out.
        return instance;
    }

    //获取短信验证码
    protected final EasyNetApi ena_GETSMSFORLOGIN = new EasyNetApi(0,
            String.format("%s/sms", Constants.getInstance().BaseApiURL),
            "获取短信登录",
            POST,
            0,
            "mobile", "手机号");

    //短信登录
    protected final EasyNetApi ena_LOGINBYSMS = new EasyNetApi(1,
            String.format("%s/login/user/loginSms", Constants.getInstance().BaseApiURL),
            "短信登录",
            POST,
            0,
            "mobile", "手机号",
            "smsCode", "短信验证码");

    //退出登录
    {
        // This uses the same argument shape as the endpoint fields: an Id, a URL formatted from
        // BaseApiURL, a label, a verb, a 0, and then alternating pairs of parameter name and
        // description. The request methods below pass their values in the same order as the names
        // are declared.
        new EasyNetApi(2,
                String.format("%s/logout", Constants.getInstance().BaseApiURL),
                "退出登录",
                POST,
                0);
    }

    //获取用户信息
    protected final EasyNetApi ena_GETUSERINFO = new EasyNetApi(3,
            String.format("%s/app/userInfo", Constants.getInstance().BaseApiURL),
            "获取用户信息",
            GET,
            0);

    //更新用户信息
    protected final EasyNetApi ena_UPDATEUSERINFO = new EasyNetApi(4,
            String.format("%s/app/updateUserInfo", Constants.getInstance().BaseApiURL),
            "更新用户信息",
            POST,
            0,
            "head", "用户头像",
            "username","用户名");

    //获取随机用户信息
    protected final EasyNetApi ena_GETRANDOMUSERINFO = new EasyNetApi(5,
            String.format("%s/app/getRandomUsers", Constants.getInstance().BaseApiURL),
            "获取随机用户信息",
            GET,
            0);

    //获取随机用户信息
    protected final EasyNetApi ena_GETRANDOMUSERINFO_Number = new EasyNetApi(5,
            String.format("%s/app/getRandomUsers", Constants.getInstance().BaseApiURL),
            "获取随机用户信息",
            GET,
            0,
            "number", "用户数量");

    //获取所有VIP类型
    {
        new EasyNetApi(6,
                String.format("%s/app/licenseTypes", Constants.getInstance().BaseApiURL),
                "获取所有VIP类型",
                GET,
                0);
    }

    //获取充值包
    protected final EasyNetApi ena_GETRECHARGEPACKAGES = new EasyNetApi(6,
            String.format("%s/app/rechargePackages", Constants.getInstance().BaseApiURL),
            "获取充值包",
            GET,
            0);

    //获取名片置顶套餐
    protected final EasyNetApi ena_VCARDTOPPACKAGES = new EasyNetApi(6,
            String.format("%s/app/vcardTopPackages", Constants.getInstance().BaseApiURL),
            "获取名片置顶套餐",
            GET,
            0);

    //购买APP VIP 会员
    protected final EasyNetApi ena_USEAPPBYPAY = new EasyNetApi(7,
            String.format("%s/app/buyLicense", Constants.getInstance().BaseApiURL),
            "购买",
            POST,
            0,
            "type", "VIP类型",
            "payType", "支付类型 1:支付宝 2:微信 3:钱包余额");

    //购买APP 名片置顶
    protected final EasyNetApi ena_BUYVCARDTOP = new EasyNetApi(7,
            String.format("%s/app/buyVcardTop", Constants.getInstance().BaseApiURL),
            "购买名片置顶",
            POST,
            0,
            "type", "套餐类型",
            "payType", "支付类型 1:支付宝 2:微信 3:钱包余额");

    //购买去视频水印
    protected final EasyNetApi ena_USEAPPBYPAYVIDEO = new EasyNetApi(7,
            String.format("%s/app/buyParseVideo", Constants.getInstance().BaseApiURL),
            "购买视频去水印次数",
            POST,
            0,
            "type", "视频去水印类型",
            "payType", "支付类型 1:支付宝 2:微信 3:钱包余额");
    //免费会员
    protected final EasyNetApi ena_USEAPPFREE = new EasyNetApi(7,
            String.format("%s/app/buyLicense", Constants.getInstance().BaseApiURL),
            "免费试用",
            POST,
            0,
            "type", "VIP类型");
    //使用授权码
    protected final EasyNetApi ena_USEAPPBYAUTHCODE = new EasyNetApi(8,
            String.format("%s/app/exchangeVip", Constants.getInstance().BaseApiURL),
            "授权码使用",
            POST,
            0,
            "code", "授权码");

    //获取授权使用记录
    protected final EasyNetApi ena_GETAUTHCODERECORD = new EasyNetApi(9,
            String.format("%s/app/licenseRecords", Constants.getInstance().BaseApiURL),
            "获取授权使用记录",
            GET,
            0,
            "pageSize", "分页大小",
            "page", "分页号");

    //重置设备
    protected final EasyNetApi ena_RESETDEVICE = new EasyNetApi(10,
            String.format("%s/app/resetEquipment", Constants.getInstance().BaseApiURL),
            "重置设备",
            POST,
            0);

    //购买重置次数
    protected final EasyNetApi ena_BUYRESETTIME = new EasyNetApi(11,
            String.format("%s/app/buyResetCount", Constants.getInstance().BaseApiURL),
            "购买重置次数",
            POST,
            0,
            "number", "重置次数",
            "payType", "支付类型 1:支付宝 2:微信 3:钱包余额");


    //视频清除水印
    protected final EasyNetApi ena_VIDEOWATERMARKING = new EasyNetApi(12,
            String.format("%s/app/parseVideo", Constants.getInstance().BaseApiURL),
            "视频清除水印",
            POST,
            0,
            "url", "视频连接地址");


    //获取分享连接
    {
        new EasyNetApi(13,
                String.format("%s/app/myInviteLink", Constants.getInstance().BaseApiURL),
                "获取分享连接",
                GET,
                0);
    }

    //获取分享列表
    {
        new EasyNetApi(14,
                String.format("%s/app/listInvited", Constants.getInstance().BaseApiURL),
                "获取分享列表",
                GET,
                0);
    }

    //意见反馈
    protected final EasyNetApi ena_SUBMITFEEDBACK = new EasyNetApi(15,
            String.format("%s/app/submitFeedback", Constants.getInstance().BaseApiURL),
            "意见反馈",
            POST,
            0,
            "content", "反馈内容");

    //获取轮播图
    protected final EasyNetApi ena_GETBANNER = new EasyNetApi(16,
            String.format("%s/app/getAdvertList", Constants.getInstance().BaseApiURL),
            "获取轮播图",
            POST,
            0);

    //上传文件
    protected final EasyNetApi ena_UPLOADFILE = new EasyNetApi(17,
            String.format("%s/upload/uploadFile", Constants.getInstance().BaseApiURL),
            "上传文件",
            POST,
            0,
            " attach", "文件");

    //获取APP最新版本信息
    protected final EasyNetApi ena_GETVERSION = new EasyNetApi(18,
            String.format("%s/app/getNewVersion", Constants.getInstance().BaseApiURL),
            "获取最新版本",
            GET,
            0);

    //视频去水印
    protected final EasyNetApi ena_GETVIDEO = new EasyNetApi(16,
            String.format("%s/app/parseVideoV2", Constants.getInstance().BaseApiURL),
            "视频去水印",
            POST,
            0,
            "url", "视频地址");


    //获取表情图片列表
    protected final EasyNetApi ena_GETSTICKERLIST = new EasyNetApi(5,
            String.format("%s/app/sticker/list", Constants.getInstance().BaseApiURL),
            "获取表情图片",
            GET,
            0);

    //文案 -分类列表
    protected final EasyNetApi template_classifyList = new EasyNetApi(5,
            String.format("%s/app/template/classifyList", Constants.getInstance().BaseApiURL),
            "文案分类列表",
            GET,
            0);

    //文案 -模板列表
    protected final EasyNetApi template_List = new EasyNetApi(5,
            String.format("%s/app/template/templateList", Constants.getInstance().BaseApiURL),
            "文案分类列表",
            GET,
            0,
    "classifyId","分类ID",
    "page","页码，默认1",
    "pageSize","每页条数");

    //素材 -素材分类列表
    protected final EasyNetApi material_List = new EasyNetApi(5,
            String.format("%s/app/stuff/listTagAndStuff", Constants.getInstance().BaseApiURL),
            "素材分类和素材列表",
            GET,
            0);

    //素材 - 素材列表
    protected final EasyNetApi stuff_List = new EasyNetApi(5,
            String.format("%s/app/stuff/listStuff", Constants.getInstance().BaseApiURL),
            "素材分类和素材列表",
            GET,
            0,
            "tagId","标签分类ID",
            "type","素材类型 1:视频 2:图片",
            "keyword","搜索素材",
            "page","页码，默认1",
            "pageSize","每页条数");

    //模板详情
    protected final EasyNetApi templateInfo = new EasyNetApi(5,
            String.format("%s/app/template/templateInfo", Constants.getInstance().BaseApiURL),
            "文案分类列表",
            GET,
            0, "id", "模板ID");

    //文案 -分类列表
    protected final EasyNetApi writing_classifyList = new EasyNetApi(5,
            String.format("%s/app/writing/classifyList", Constants.getInstance().BaseApiURL),
            "文案分类列表",
            GET,
            0);
    //文案 -文案列表
    protected final EasyNetApi writing_List = new EasyNetApi(5,
            String.format("%s/app/writing/copyWritingList", Constants.getInstance().BaseApiURL),
            "文案分类列表",
            GET,
            0,
            "classifyId","分类ID",
            "page","页码，默认1",
            "pageSize","每页条数");

    //我的名片
    protected final EasyNetApi my_business_cardList = new EasyNetApi(5,
            String.format("%s/app/mpV2/myBusinessCard", Constants.getInstance().BaseApiURL),
            "我的名片",
            GET,
            0);

    //更新名片背景图和Logo
    protected final EasyNetApi update_business_card = new EasyNetApi(5,
            String.format("%s/app/mpV2/updateBusinessCard", Constants.getInstance().BaseApiURL),
            "更新名片",
            POST,
            0,"businessCard","名片-背景图","businessLogo","名片-Logo");

    //我的列表--名片-产品
    protected final EasyNetApi my_productList = new EasyNetApi(5,
            String.format("%s/app/mpV2/myProductList", Constants.getInstance().BaseApiURL),
            "名片-产品-我的列表",
            GET,
            0,
            "pageSize","每页条数",
            "page","页码",
            "keyword","搜索关键词"
            );

    //名片-产品-添加
    protected final EasyNetApi addProduct = new EasyNetApi(5,
            String.format("%s/app/mpV2/addProduct", Constants.getInstance().BaseApiURL),
            "名片-产品-新增",
            POST,
            0,"name","产品名称","subtitle","标题","description","推荐理由","qrcode","二维码图片","banners","商品主图","price","商品价格","isMarketPrice","是否有原价","marketPrice","原价","details","详情图"
    );

    //名片-产品-详情
    protected final EasyNetApi product_info = new EasyNetApi(5,
            String.format("%s/app/mpV2/productInfo", Constants.getInstance().BaseApiURL),
            "名片-产品-详情",
            GET,
            0,
            "id","产品ID"
    );

    //名片-产品-删除
    protected final EasyNetApi delete_product = new EasyNetApi(5,
            String.format("%s/app/mpV2/deleteProduct", Constants.getInstance().BaseApiURL),
            "名片-产品-删除",
            POST,
            0,
            "id","产品ID"
    );

    //名片-产品-点赞
    protected final EasyNetApi like_product = new EasyNetApi(5,
            String.format("%s/app/mpV2/likeProduct", Constants.getInstance().BaseApiURL),
            "名片-产品-点赞",
            POST,
            0,
            "id","产品ID"
    );

    //名片-产品-取消点赞
    protected final EasyNetApi unlike_product = new EasyNetApi(5,
            String.format("%s/app/mpV2/unlikeProduct", Constants.getInstance().BaseApiURL),
            "名片-产品-取消点赞",
            POST,
            0,
            "id","产品ID"
    );

    //名片-产品-更新
    protected final EasyNetApi updateProduct = new EasyNetApi(5,
            String.format("%s/app/mpV2/updateProduct", Constants.getInstance().BaseApiURL),
            "名片-产品-更新",
            POST,
            0,"id","产品ID","name","产品名称","subtitle","标题","description","推荐理由","qrcode","二维码图片","banners","商品主图","price","商品价格","isMarketPrice","是否有原价","marketPrice","原价","details","详情图"
    );
    //我的列表--名片-案例
    protected final EasyNetApi my_cardList = new EasyNetApi(5,
            String.format("%s/app/mpV2/myCaseList", Constants.getInstance().BaseApiURL),
            "名片-案例-我的列表",
            GET,
            0,
            "pageSize","每页条数",
            "page","页码"
    );
    //名片-案例-详情
    {
        new EasyNetApi(5,
                String.format("%s/app/mpV2/caseInfo", Constants.getInstance().BaseApiURL),
                "名片-案例-详情",
                GET,
                0,
                "id","案例ID"
        );
    }

    //名片-案例-添加
    protected final EasyNetApi addCase = new EasyNetApi(5,
            String.format("%s/app/mpV2/addCase", Constants.getInstance().BaseApiURL),
            "名片-案例-新增",
            POST,
            0,
            "content","标题",
            "pics","图片列表"
    );

    //名片-案例-更新
    protected final EasyNetApi upDateCase = new EasyNetApi(5,
            String.format("%s/app/mpV2/updateCase", Constants.getInstance().BaseApiURL),
            "名片-案例-更新",
            POST,
            0,
            "id","案例ID",
            "content","标题",
            "pics","图片列表"
    );

    //名片-案例-删除
    protected final EasyNetApi delete_Card = new EasyNetApi(5,
            String.format("%s/app/mpV2/deleteCase", Constants.getInstance().BaseApiURL),
            "名片-案例-删除",
            POST,
            0,
            "id","案例ID"
    );


    //名片-案例-点赞
    protected final EasyNetApi like_case = new EasyNetApi(5,
            String.format("%s/app/mpV2/likeCase", Constants.getInstance().BaseApiURL),
            "名片-案例-点赞",
            POST,
            0,
            "id","案例ID"
    );

    //名片-案例-取消点赞
    protected final EasyNetApi unlike_case = new EasyNetApi(5,
            String.format("%s/app/mpV2/unlikeCase", Constants.getInstance().BaseApiURL),
            "名片-案例-取消点赞",
            POST,
            0,
            "id","案例ID"
    );

    //微商人脉-名片分类
    protected final EasyNetApi v_card_tagsList = new EasyNetApi(5,
            String.format("%s/app/vcard/tags", Constants.getInstance().BaseApiURL),
            "微商人脉-名片分类",
            GET,
            0);
    //微商人脉-名片列表
    protected final EasyNetApi v_card_list_v2 = new EasyNetApi(5,
            String.format("%s/app/vcard/vcardListV2", Constants.getInstance().BaseApiURL),
            "微商人脉-名片列表V2",
            GET,
            0,
            "page","页码，默认1",
            "pageSize","每页条数",
            "keyword","搜索关键词"
            );

    //微商人脉-名片列表
    protected final EasyNetApi connection_List = new EasyNetApi(5,
            String.format("%s/app/vcard/vcardList", Constants.getInstance().BaseApiURL),
            "微商人脉-名片列表",
            GET,
            0,
            "tagId","分类ID",
            "page","页码，默认1",
            "pageSize","每页条数");

    //微商人脉-查看名片详情
    protected final EasyNetApi v_card_Info_List = new EasyNetApi(5,
            String.format("%s/app/vcard/vcardInfo", Constants.getInstance().BaseApiURL),
            "微商人脉-查看名片详情",
            GET,
            0,
            "id","名片ID");

    //微商人脉-我的名片审核状态
    protected final EasyNetApi v_card_stateList = new EasyNetApi(5,
            String.format("%s/app/vcard/myVcardState", Constants.getInstance().BaseApiURL),
            "微商人脉-我的名片审核状态",
            GET,
            0);

    //微商人脉-我的名片信息
    protected final EasyNetApi my_v_card_info = new EasyNetApi(5,
            String.format("%s/app/vcard/myVcardInfo", Constants.getInstance().BaseApiURL),
            "微商人脉-我的名片信息",
            GET,
            0);

    //微商人脉-提交我的名片信息
    protected final EasyNetApi submit_v_card_info = new EasyNetApi(5,
            String.format("%s/app/vcard/submitVcardInfo", Constants.getInstance().BaseApiURL),
            "微商人脉-提交我的名片信息",
            POST,
            0,
            "nickname","个人昵称",
            "head","头像",
            "team","公司或团队名称",
            "weixin","微信号",
            "phone","手机号",
            "qq","QQ号",
            "description","个人简介",
            "pics","商品图片列表",
            "tagIds","分类ID列表");


    //我的钱包余额
    protected final EasyNetApi my_balance_info = new EasyNetApi(5,
            String.format("%s/app/balance/balanceInfo", Constants.getInstance().BaseApiURL),
            "我的钱包余额",
            GET,
            0);
    //我的提现记录
    protected final EasyNetApi balance_withdraw_list = new EasyNetApi(9,
            String.format("%s/app/balance/withdrawList", Constants.getInstance().BaseApiURL),
            "我的提现记录",
            GET,
            0,
            "pageSize","每页条数",
            "page","页码，默认1"
    );

    //我的提现账户
    protected final EasyNetApi withdraw_account_info = new EasyNetApi(5,
            String.format("%s/app/balance/withdrawAccountInfo", Constants.getInstance().BaseApiURL),
            "我的提现账户",
            GET,
            0);

    //保存提现账户
    protected final EasyNetApi save_withdraw_account_info = new EasyNetApi(5,
            String.format("%s/app/balance/saveWithdrawAccountInfo", Constants.getInstance().BaseApiURL),
            "保存提现账户",
            POST,
            0,
            "accountType","账户类型 1:银行卡 2:支付宝",
            "bankCard","[银行卡] 银行卡号",
            "idCard","[银行卡] 身份证号",
            "fullName","[银行卡/支付宝] 姓名",
            "alipayAccount","[支付宝] 支付宝账号"
    );

    //提现
    protected final EasyNetApi balance_withdraw = new EasyNetApi(5,
            String.format("%s/app/balance/withdraw", Constants.getInstance().BaseApiURL),
            "提现",
            POST,
            0,
            "amount","提现金额"
    );

    //邀请好友海报
    protected final EasyNetApi invite_code = new EasyNetApi(5,
            String.format("%s/app/inviteCode", Constants.getInstance().BaseApiURL),
            "邀请好友海报",
            GET,
            0);

    //获取短信验证码
    public final void getSMSForLogin(EasyListener easyListener, String mobile) {
        // mobile fills the one name declared on ena_GETSMSFORLOGIN. Every positional call in this
        // class gives EasyRequestConfig its values in the order the field declares the names.
        easyRequest(new EasyRequestConfig(ena_GETSMSFORLOGIN, mobile), easyListener);
    }

    //短信登录
    public final void loginBySMS(EasyListener easyListener, String mobile, String smsCode) {
        // ena_LOGINBYSMS is the only API in this class built with Id 1, which is the Id that
        // easyResponse treats as a login. When a response for it is handled there with code 200,
        // the "user" store is cleared before the new token is saved.
        easyRequest(new EasyRequestConfig(ena_LOGINBYSMS, mobile, smsCode), easyListener);
    }

    //获取用户信息
    public final void getUserInfo(EasyListener easyListener) {
        // No parameters are sent, so the only user-specific data in the request is the
        // Authorization header, added when a token exists.
        easyRequest(new EasyRequestConfig(ena_GETUSERINFO), easyListener);
    }

    //更新用户信息
    public final void updateUserInfo(EasyListener easyListener, String head, String username) {
        // head comes before username because ena_UPDATEUSERINFO declares them in that order.
        // Swapping the arguments would send each value under the other's name.
        easyRequest(new EasyRequestConfig(ena_UPDATEUSERINFO, head, username), easyListener);
    }

    //获取随机用户信息
    public final void getRandomUserInfo(EasyListener easyListener) {
        // Both random-user methods call the same getRandomUsers URL. This one uses the field with
        // no declared parameters, so no number is sent.
        easyRequest(new EasyRequestConfig(ena_GETRANDOMUSERINFO), easyListener);
    }
    //获取随机用户信息
    public final void getRandomNumberUserInfo(EasyListener easyListener,String number) {
        // number is passed as text and fills the only name declared on
        // ena_GETRANDOMUSERINFO_Number.
        easyRequest(new EasyRequestConfig(ena_GETRANDOMUSERINFO_Number,number), easyListener);
    }

    //获取充值包
    public final void getRechargePackages(EasyListener easyListener) {
        // A GET with no parameters; the listener receives whatever package list the server
        // returns.
        easyRequest(new EasyRequestConfig(ena_GETRECHARGEPACKAGES), easyListener);
    }

    //获取名片置顶套餐
    public final void getVCardTopPackages(EasyListener easyListener) {
        // A GET with no parameters for the business-card pin packages.
        easyRequest(new EasyRequestConfig(ena_VCARDTOPPACKAGES), easyListener);
    }

    /**
     * type is followed by payType, as declared on ena_USEAPPBYPAY. The valid payType codes are the
     * ones listed in that field's description.
     */
    public final void useAppByPay(EasyListener easyListener, String type, String payType) {
        easyRequest(new EasyRequestConfig(ena_USEAPPBYPAY,type,payType), easyListener);
    }

    //购买名片置顶
    public final void buyCardTop(EasyListener easyListener, String type, String payType) {
        // The same type and payType pair as the VIP purchase, but sent to the buyVcardTop URL.
        easyRequest(new EasyRequestConfig(ena_BUYVCARDTOP,type,payType), easyListener);
    }

    //视频去水印购买
    public final void useAppByVideoPay(EasyListener easyListener, String type, String payType) {
        // The same type and payType pair again, sent to buyParseVideo for the watermark-removal
        // purchase.
        easyRequest(new EasyRequestConfig(ena_USEAPPBYPAYVIDEO,type,payType), easyListener);
    }

    //免费试用
    public final void useAppByFree(EasyListener easyListener, String type) {
        // This uses the same buyLicense URL as useAppByPay, but ena_USEAPPFREE declares only type,
        // so the request carries no payType.
        easyRequest(new EasyRequestConfig(ena_USEAPPFREE,type), easyListener);
    }

    public final void useAppByAuthCode(EasyListener easyListener , String code) {
        // code fills the single name declared on ena_USEAPPBYAUTHCODE and is sent as a POST to
        // exchangeVip.
        easyRequest(new EasyRequestConfig(ena_USEAPPBYAUTHCODE,code), easyListener);
    }

    public final void getAuthCodeRecord(EasyListener easyListener , String pageSize,String page) {
        // pageSize comes before page because ena_GETAUTHCODERECORD declares them in that order.
        // Both are caller-supplied text.
        easyRequest(new EasyRequestConfig(ena_GETAUTHCODERECORD,pageSize,page), easyListener);
    }

    //重置设备
    public final void resetDevice(EasyListener easyListener) {
        // A POST with no parameters. The only device-related value sent is the X-Eid header that
        // the interceptor adds.
        easyRequest(new EasyRequestConfig(ena_RESETDEVICE), easyListener);
    }

    //购买重置次数（每次购买1次）
    public final void buyResetTime(EasyListener easyListener,String payType) {
        // The number of resets is fixed at "1", so each call buys exactly one; only payType comes
        // from the caller.
        easyRequest(new EasyRequestConfig(ena_BUYRESETTIME,"1",payType), easyListener);
    }

    //视频去水印
    public final void videoWatermarking(EasyListener easyListener, String url) {
        // url fills the only name declared on ena_VIDEOWATERMARKING and is posted to parseVideo.
        easyRequest(new EasyRequestConfig(ena_VIDEOWATERMARKING,url), easyListener);
    }

    //意见反馈
    public final void submitFeedback(EasyListener easyListener, String content) {
        // content is the only feedback value sent; no user field is added beyond the shared
        // headers.
        easyRequest(new EasyRequestConfig(ena_SUBMITFEEDBACK, content), easyListener);
    }

    //获取轮播图
    public final void getBanner(EasyListener easyListener) {
        // A POST with no parameters to getAdvertList.
        easyRequest(new EasyRequestConfig(ena_GETBANNER), easyListener);
    }

    //上传文件
    public final void uploadFile(final EasyListener easyListener, final String filePath) {
        //放入线程池进行网络请求发送
        ThreadPoolProvider.getFixedThreadPool().execute(() -> {
            // This runs on a worker from the fixed thread pool, so the caller returns at once.
            // onPerform is called directly on that worker thread, not posted to HANDLER like the
            // other callbacks.
            try {
                //请求准备操作
                easyListener.onPerform();
                //请求发送并接收返回的字符串
                Response response = OkGo.<String>post(String.format("%s/upload/uploadFile", Constants.getInstance().BaseApiURL))
                        .isMultipart(true)
                        .params("attach",new File(filePath))
                        .execute();
                // OkGo's execute() blocks this worker until the response arrives and returns the
                // raw OkHttp Response. The URL is formatted at call time and the file is sent as
                // the multipart part "attach". easyResponse then handles the response with
                // ena_UPLOADFILE, whose Id is 17, so only a returned bearer header can change the
                // stored token.
                easyResponse(ena_UPLOADFILE, response, easyListener);
            }catch (Exception e){
                // This catch handles failures before a response reaches easyResponse, such as
                // onPerform throwing or execute failing. easyResponse catches its own errors. The
                // listener receives code 800 and the exception message on the handler.
                YGApplication.HANDLER.post(() -> easyListener.onFailure(800, e.getMessage()));
            }finally {
                // onComplete is posted in finally, after any result callback has been posted, so
                // it is queued last for each upload whether the upload succeeded or failed.
                YGApplication.HANDLER.post(() -> easyListener.onComplete());
            }
        });
    }

    //上传多个文件，每个文件单独请求，每次都回调
    public final void uploadFile(final EasyListener easyListener, final List<String> filePaths) {
        // Each path starts its own pooled task, so uploads can run in parallel and finish in any
        // order. The listener gets onPerform, a result and onComplete once per file, and no
        // callback carries the path it belongs to. An empty list triggers no callbacks at all.
        for (String filePath : filePaths) {
            uploadFile(easyListener, filePath);
        }
    }

    //获取APP最新版本信息
    public final void getVersion(EasyListener easyListener) {
        // A GET with no parameters; the version data arrives in the listener's success body.
        easyRequest(new EasyRequestConfig(ena_GETVERSION), easyListener);
    }

    //响应数据处理的统一方法
    @BindEasyResponseMethod
    public static final void easyResponse(EasyNetApi easyNetApi, Response response, EasyListener easyListener){
        // Reading, parsing and token handling all sit in one try, so any exception ends as
        // onFailure(400, e) posted to the handler.
        try {
            ESONObject easyResponseValue = null;
            // An OkHttp response body can be read only once, so the text is taken here and only
            // the parsed object is used afterwards.
            String temp = response.body().string();
            easyResponseValue = new ESONObject(temp);
            // A body with no code field counts as 400 and takes the failure branch. For example,
            // code 200 goes to the success branch, and anything else, such as 401, goes to
            // failure.
            final Integer code = easyResponseValue.getJSONValue("code", 400);
            //如果返回正常码
            if (code == 200) {
                String strToken = null;
                String headerToken = response.header("Authorization");
                // An Authorization response header is kept only if it contains "bearer" in any
                // letter case. It is trimmed but keeps its scheme prefix, so "Bearer abc " becomes
                // "Bearer abc".
                if (null != headerToken && headerToken.toLowerCase().contains("bearer")){
                    strToken = headerToken.trim();
                }

                // For login (Id 1), the whole "user" store is cleared before the token is written,
                // so nothing from a previous account survives; this put runs even when strToken is
                // still null. For every other API, the stored token is replaced only when a new
                // bearer header arrives.
                if (easyNetApi.Id == 1){
                    EasyStorer.clear("user");
                    EasyStorer.put("token",strToken,"user");
                }else if (strToken != null){
                    EasyStorer.put("token",strToken,"user");
                }
                // easyResponseValue is assigned twice, so it is not effectively final and the
                // lambda needs this copy to capture.
                ESONObject finalEasyResponseValue = easyResponseValue;
                // Posting to HANDLER moves onSuccess off the network thread; code is always 200 at
                // this point.
                YGApplication.HANDLER.post(() -> easyListener.onSuccess(code, finalEasyResponseValue));
            } else {
                //后端返回Token已失效时，清除用户信息并重启App
                if (easyResponseValue.toString().contains("Token已失效")){
                    ToastUtils.showCenter("登录已过期，请重新登录~");
                    EasyStorer.clear("user");
                    // The toast, the clearing of the "user" store and restartApp run in that
                    // order. onFailure is still posted below once restartApp returns.
                    YGApplication.restartApp();
                }
                // The code is read again with the same 400 default, which gives the same value as
                // code above, as a primitive the lambda can capture.
                final int finalCode = easyResponseValue.getJSONValue("code", 400);
                ESONObject finalEasyResponseValue1 = easyResponseValue;
                // The failure carries the parsed body, so the caller can read the server's own
                // fields.
                YGApplication.HANDLER.post(() -> easyListener.onFailure(finalCode, finalEasyResponseValue1));
            }
        } catch (Exception e) {
            // This covers a null body, unreadable text, invalid JSON and errors in the token
            // handling. onFailure receives 400 and the exception object itself, whereas the upload
            // path passes only the message.
            YGApplication.HANDLER.post(() -> easyListener.onFailure(400, e));
        }
    }

    //视频去水印
    public final void getVideo(EasyListener easyListener, String url) {
        // This uses the parseVideoV2 URL. videoWatermarking above sends the same url parameter to
        // parseVideo, so the two differ only in URL and Id.
        easyRequest(new EasyRequestConfig(ena_GETVIDEO,url), easyListener);
    }

    //获取表情图片
    public final void getstickerList(EasyListener easyListener) {
        // A GET with no parameters for the sticker list.
        easyRequest(new EasyRequestConfig(ena_GETSTICKERLIST), easyListener);
    }

    //文案 - 分类列表
    public final void getTemplateClassifyList(EasyListener easyListener) {
        // A GET with no parameters for the template categories.
        easyRequest(new EasyRequestConfig(template_classifyList), easyListener);
    }

    //文案 - 模板列表
    public final void getTemplateList(EasyListener easyListener, String classifyId, String page) {
        // pageSize is fixed at "10" and placed third to match template_List's order of classifyId,
        // page, pageSize. The caller controls only the category and the page.
        easyRequest(new EasyRequestConfig(template_List,classifyId,page,"10"), easyListener);
    }

    //素材 - 素材分类
    public final void getMaterialList(EasyListener easyListener) {
        // A GET with no parameters that returns tags together with their materials.
        easyRequest(new EasyRequestConfig(material_List), easyListener);
    }

    //素材 - 素材列表
    public final void getstuffList(EasyListener easyListener, String tagId, String type, String keyword, String page, String pageSize) {
        // All five values pass through in stuff_List's declared order: tagId, type, keyword, page,
        // pageSize. The type codes are listed in that field's description.
        easyRequest(new EasyRequestConfig(stuff_List,tagId,type,keyword,page,pageSize), easyListener);
    }

    //获取模板详情
    public final void getTemplateInfo(EasyListener easyListener,String id) {
        // id fills the only name declared on templateInfo.
        easyRequest(new EasyRequestConfig(templateInfo,id), easyListener);
    }


    //文案 - 分类列表
    public final void getWritingClassifyList(EasyListener easyListener) {
        // A GET with no parameters for the copywriting categories.
        easyRequest(new EasyRequestConfig(writing_classifyList), easyListener);
    }

    //文案 - 文案列表
    public final void getWritingList(EasyListener easyListener, String classifyId, String page) {
        // As with templates, pageSize is fixed at "10" and sent after classifyId and page.
        easyRequest(new EasyRequestConfig(writing_List,classifyId,page,"10"), easyListener);
    }

    //我的名片
    public final void getBusinessCardList(EasyListener easyListener) {
        // A GET with no parameters for the user's own business card.
        easyRequest(new EasyRequestConfig(my_business_cardList), easyListener);
    }

    //更新名片背景图和Logo
    public final void getUpdateBusinessCard(EasyListener easyListener, String businessCard, String businessLogo) {
        // businessCard comes before businessLogo, matching the order that update_business_card
        // declares.
        easyRequest(new EasyRequestConfig(update_business_card, businessCard, businessLogo), easyListener);
    }

    //我的列表--名片-产品
    public final void getmyProductList(EasyListener easyListener, String pageSize, String page ,String keyword) {
        // pageSize comes from the caller and goes first, followed by page and keyword, following
        // my_productList's order.
        easyRequest(new EasyRequestConfig(my_productList, pageSize, page, keyword), easyListener);
    }

    //名片-产品-添加，
    public final void getmyAddProduct(EasyListener easyListener, String name, String subtitle, String description, String qrcode , List<String> banners, String price, String isMarketPrice, String marketPrice, List<String>details) {
            // The values go into a raw Map under the names declared on addProduct instead of as
            // positional strings, so banners and details are passed as lists. A HashMap keeps no
            // order, so the keys must match the names, not the order of the puts.
            Map map = new HashMap<>();
            map.put("name", name);
            map.put("subtitle", subtitle);
            map.put("description", description);
            map.put("qrcode", qrcode);
            map.put("banners", banners);
            map.put("price", price);
            map.put("isMarketPrice", isMarketPrice);
            map.put("marketPrice", marketPrice);
            map.put("details", details);
            HttpHeaders header = new HttpHeaders();
            // The HttpHeaders object is empty and goes with the map to the EasyRequestConfig form
            // that takes both. The interceptor still adds the shared headers when the request is
            // sent.
            easyRequest(new EasyRequestConfig(addProduct, header, map), easyListener);
    }

    //名片-产品-详情
    public final void getProductInfo(EasyListener easyListener, String id) {
        // id fills the only name declared on product_info.
        easyRequest(new EasyRequestConfig(product_info, id), easyListener);
    }

    //名片-产品-删除
    public final void getDeleteProduct(EasyListener easyListener, String id) {
        // A POST carrying only the product id.
        easyRequest(new EasyRequestConfig(delete_product, id), easyListener);
    }

    //名片-产品-点赞
    public final void getLikeProduct(EasyListener easyListener, String id) {
        // A POST carrying only the product id; unlike_product below undoes it.
        easyRequest(new EasyRequestConfig(like_product, id), easyListener);
    }

    //名片-产品-取消点赞
    public final void getUnLikeProduct(EasyListener easyListener, String id) {
        // A POST to unlikeProduct with the same single id.
        easyRequest(new EasyRequestConfig(unlike_product, id), easyListener);
    }

    //名片-产品-更新
    public final void getUpdateProduct(EasyListener easyListener, String id, String name, String subtitle, String description, String qrcode , List<String> banners, String price, String isMarketPrice, String marketPrice, List<String>details) {
        // This uses the same map form as getmyAddProduct plus id, which selects the product to
        // change. The other keys match updateProduct's declared names.
        Map map = new HashMap<>();
        map.put("id",id);
        map.put("name", name);
        map.put("subtitle", subtitle);
        map.put("description", description);
        map.put("qrcode", qrcode);
        map.put("banners", banners);
        map.put("price", price);
        map.put("isMarketPrice", isMarketPrice);
        map.put("marketPrice", marketPrice);
        map.put("details", details);
        HttpHeaders header = new HttpHeaders();
        easyRequest(new EasyRequestConfig(updateProduct, header, map), easyListener);
    }

    //我的列表--名片-案例
    public final void getmyCardList(EasyListener easyListener, String pageSize, String page) {
        // pageSize comes before page, the order my_cardList declares; keyword is not part of this
        // list.
        easyRequest(new EasyRequestConfig(my_cardList, pageSize, page), easyListener);
    }

    //名片-案例-添加
    public final void getmyAddCase(EasyListener easyListener, String content, List<String > pics) {
        // content and the pics list go into a map keyed by addCase's declared names, so the list
        // is passed as it is.
        Map map = new HashMap<>();
        map.put("content", content);
        map.put("pics", pics);
        HttpHeaders header = new HttpHeaders();
        easyRequest(new EasyRequestConfig(addCase, header, map), easyListener);
    }

    //名片-案例-更新
    public final void getupDateCase(EasyListener easyListener,String id, String content, List<String > pics) {
        // The same map as getmyAddCase plus id, which selects the case that upDateCase changes.
        Map map = new HashMap<>();
        map.put("id", id);
        map.put("content", content);
        map.put("pics", pics);
        HttpHeaders header = new HttpHeaders();
        easyRequest(new EasyRequestConfig(upDateCase, header, map), easyListener);
    }

    //名片-案例-删除
    public final void getDeleteCard(EasyListener easyListener,String id) {
        // A POST with the case id to deleteCase.
        easyRequest(new EasyRequestConfig(delete_Card, id), easyListener);
    }

    //名片-案例-点赞
    public final void getLikeCase(EasyListener easyListener,String id) {
        // A POST with the case id to likeCase.
        easyRequest(new EasyRequestConfig(like_case, id), easyListener);
    }

    //名片-案例-取消点赞
    public final void getUnLikeCase(EasyListener easyListener,String id) {
        // A POST with the case id to unlikeCase.
        easyRequest(new EasyRequestConfig(unlike_case, id), easyListener);
    }

    //微商人脉-名片分类
    public final void getVCardTagsList(EasyListener easyListener) {
        // A GET with no parameters for the contact tags.
        easyRequest(new EasyRequestConfig(v_card_tagsList), easyListener);
    }

    //微商人脉-名片列表
    public final void getVCardListV2(EasyListener easyListener, String page, String keyword) {
        // pageSize is fixed at "10" and sits between page and keyword because v_card_list_v2
        // declares page, pageSize, keyword.
        easyRequest(new EasyRequestConfig(v_card_list_v2, page, "10", keyword), easyListener);
    }

    //微商人脉-名片列表
    public final void getConnectionList(EasyListener easyListener,String tagId, String page) {
        // Sends tagId, page and a fixed "10" for pageSize, in connection_List's order.
        easyRequest(new EasyRequestConfig(connection_List, tagId, page, "10"), easyListener);
    }

    //微商人脉-查看名片详情
    public final void getVCardInfoList(EasyListener easyListener, String id) {
        // id fills the only name declared on v_card_Info_List.
        easyRequest(new EasyRequestConfig(v_card_Info_List, id), easyListener);
    }

    //微商人脉-我的名片审核状态
    public final void getVCardStateList(EasyListener easyListener) {
        // A GET with no parameters for the review state of the user's own card.
        easyRequest(new EasyRequestConfig(v_card_stateList), easyListener);
    }

    //微商人脉-我的名片信息
    public final void getMyVCardInfo(EasyListener easyListener){
        // A GET with no parameters for the user's own card details.
        easyRequest(new EasyRequestConfig(my_v_card_info), easyListener);
    }

    //微商人脉-提交我的名片信息
    public final void getSubmitVCardInfo(EasyListener easyListener,String nickname, String head, String team, String weixin, String phone, String qq, String description, List<String> pics, List<Integer> tagIds){
        // Nine values are mapped under submit_v_card_info's declared names. pics is a list of
        // strings and tagIds is a list of integers.
        Map map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("head", head);
        map.put("team", team);
        map.put("weixin", weixin);
        map.put("phone", phone);
        map.put("qq", qq);
        map.put("description", description);
        map.put("pics", pics);
        map.put("tagIds", tagIds);
        HttpHeaders header = new HttpHeaders();
        // The empty HttpHeaders and the map go to the same two-argument config form used by the
        // product and case calls.
        easyRequest(new EasyRequestConfig(submit_v_card_info, header, map), easyListener);
    }

    //我的钱包余额
    public final void getMyBalanceInfo(EasyListener easyListener){
        // A GET with no parameters for the wallet balance.
        easyRequest(new EasyRequestConfig(my_balance_info), easyListener);
    }

    //我的提现记录
    public final void getBalanceWithdrawList(EasyListener easyListener,String pageSize, String page){
        // pageSize comes before page, as balance_withdraw_list declares.
        easyRequest(new EasyRequestConfig(balance_withdraw_list, pageSize, page), easyListener);
    }

    //我的提现账户
    public final void getWithdrawAccountInfo(EasyListener easyListener){
        easyRequest(new EasyRequestConfig(withdraw_account_info), easyListener);
    }

    //保存提现账户
    public final void getSaveWithdrawAccountInfo(EasyListener easyListener,String accountType, String bankCard, String idCard, String fullName, String alipayAccount){
        // All five account fields are passed positionally in declared order. Per that field's
        // description, accountType 1 uses bankCard, idCard and fullName, and accountType 2 uses
        // fullName and alipayAccount. The caller supplies the values that are not used as well.
        easyRequest(new EasyRequestConfig(save_withdraw_account_info, accountType,bankCard, idCard,fullName, alipayAccount), easyListener);
    }

    //提现
    public final void getBalanceWithdraw(EasyListener easyListener,String amount){
        // amount is sent as text exactly as the caller formatted it; no conversion or check
        // happens here.
        easyRequest(new EasyRequestConfig(balance_withdraw, amount), easyListener);
    }

    //邀请好友海报
    public final void getInviteCode(EasyListener easyListener) {
        // A GET with no parameters for the invite poster.
        easyRequest(new EasyRequestConfig(invite_code), easyListener);
    }
}
