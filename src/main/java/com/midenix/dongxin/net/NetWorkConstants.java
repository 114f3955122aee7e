/*
 * Holds the client's network endpoints and server result codes. Four lookup methods read the
 * "api_host" metadata value through ToolsUtil.getMeta with UIUtils.getContext() to pick a base API
 * host, an IM push host and two upload hosts. Each falls back to its own default when the value is
 * empty or matches nothing. Their results are stored once, at class initialization, in URL_HOST
 * and the other URL_*_HOST fields; host() and imHost() then let a dev build replace the stored API
 * or IM host with a preference value. The many relative paths start with a slash and are joined
 * directly to a host string, as STATISTICS_URL does with URL_HOST, while the int constants are
 * server result codes.
 */
package com.midenix.dongxin.net;

import android.text.TextUtils;

import com.flyup.common.utils.PreferenceUtil;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.util.ToolsUtil;

/**
 * 定义一切网络通信需要用到的常量
 */
public class NetWorkConstants {

    /**
     * 错误码 1保留为通用错误码 1～1000为自定义错误码
     */
    public static final int ERROR_CODE = 1000;
    
    /**
     * Unlike the request paths further down, this is a complete URL on a fixed host. It does not
     * follow the channel metadata or the dev preference override, and putting host() in front of
     * it would produce an invalid address.
     */
    public static final String ADMIN_ICON = "http://api.primary.example/resources/image/administrator.png";

    //如果ToolsUtil.isDev()则采用本地host
    public static String host(){
        // Starts from URL_HOST, which was fixed at class initialization, and swaps in the "host"
        // preference only when ToolsUtil.isDev() is true and that preference is not empty. Outside
        // dev builds a stored preference is ignored. The preference is read once for the check and
        // again for the value, so the returned string is whatever the second read yields. The
        // lookup runs on every call, so a changed preference takes effect on the next call without
        // touching URL_HOST or STATISTICS_URL, which keep their class-init values.
        String host = URL_HOST;
        if(ToolsUtil.isDev() && !StringUtils.isEmpty(PreferenceUtil.getString("host"))){
            host = PreferenceUtil.getString("host");
        }
        return host;
    }

    //IM推送地址，ToolsUtil.isDev()时可由im_host设置改为本地
    public static String imHost(){
        // Same pattern as host(), but for the push address, with URL_IM_HOST as the fallback and
        // "im_host" as the preference key. The two keys are independent, so a dev build can
        // override the API host, the IM host, both or neither. For example, setting only "host"
        // leaves imHost() returning the push host chosen from the metadata.
        String host = URL_IM_HOST;
        if(ToolsUtil.isDev() && !StringUtils.isEmpty(PreferenceUtil.getString("im_host"))){
            host = PreferenceUtil.getString("im_host");
        }
        return host;
    }
    /**
     * These four fields are not compile-time constants, so the first read of any of them runs the
     * class initializer. That initializer calls ToolsUtil.getMeta with UIUtils.getContext() at
     * least four times, and more when a numbered key makes the upload methods call getHost()
     * again. The values are computed once, in declaration order, and never change afterwards. The
     * literal String and int constants in this class are compile-time constants that Java copies
     * into calling code, so reading them does not run this initializer, and changing one of them
     * needs the callers to be recompiled.
     */
    public static final String URL_HOST = getHost();
    /**
     * Computed on its own rather than from URL_HOST. For the six numbered channel keys
     * getVideoUploadHost makes a fresh getHost() call, so this field and URL_HOST both hold the
     * getHost result for the same metadata lookup.
     */
    public static final String URL_VIDEO_UPLOAD_HOST = getVideoUploadHost();
    public static final String URL_IMAGE_UPLOAD_HOST = getImageUploadHost();
    public static final String URL_IM_HOST = getImHost();
    /**
     * Built by concatenation during class initialization from the stored URL_HOST, not from
     * host(), so a dev host preference never redirects it. Its path also differs from
     * STATISTICS_URL_BASE further down, so the two are not interchangeable.
     */
    public static final String STATISTICS_URL = NetWorkConstants.URL_HOST + "/(unknow)/log/clientBehavior.dx";

    //host 根据渠道不同
    public static String getHost() {
        // Maps the "api_host" metadata value to a base API host through an if/else chain of exact,
        // case-sensitive equals tests. The first match wins, and anything unmatched keeps the
        // default assigned here. For example, "hulu3" passes the empty check, fails every earlier
        // test and takes the hulu3 branch, while "Hulu3" matches nothing and returns the default.
        // The branches carry their own literals instead of reading the URL_* constants below, so
        // editing one of those constants does not change what this method returns.
        String host = "http://api.primary.example";
        String channelName = ToolsUtil.getMeta("api_host", UIUtils.getContext());
        // TextUtils.isEmpty returns true for null as well as for an empty string. A missing
        // metadata entry therefore returns the default before any equals call could be made on
        // null.
        if (TextUtils.isEmpty(channelName)) {
            return host;
        }
        if (channelName.equals("prep")) {
            host = "http://prep.staging.example";
        } else if (channelName.equals("dev")) {
            host = "http://dev.corpsite.example";
        } else if (channelName.equals("test")) {
            host = "http://test.staging.example";
        } else if (channelName.equals("lmtest")) {
            host = "http://env-a.staging.example";
        } else if (channelName.equals("yhbtest")) {
            host = "http://env-b.staging.example";
        } else if (channelName.equals("gztest")) {
            host = "http://env-c.staging.example";
        } else if (channelName.equals("hpftest")) {
            host = "http://env-d.staging.example";
        } else if (channelName.equals("dqtest")) {
            host = "http://env-e.staging.example";
        } else if (channelName.equals("ugctest")) {
            host = "http://env-f.staging.example";
        } else if (channelName.equals("wytest")) {
            host = "http://env-g.staging.example";
        } else if (channelName.equals("hulu4")) {
            host = "http://node4.staging.example";
        } else if (channelName.equals("hulu3")) {
            host = "http://node3.staging.example";
        } else if (channelName.equals("hulu2")) {
            host = "http://node2.staging.example";
        } else if (channelName.equals("hulu1")) {
            host = "http://node1.staging.example";
        } else if (channelName.equals("wztest")) {
            host = "http://preview.corpsite.example";
        } else if (channelName.equals("hulu5")) {
            host = "http://node5.staging.example";
        } else if (channelName.equals("pritest")) {
            host = "http://main.staging.example";
        } else if (channelName.equals("sttest")) {
            host = "http://env-h.staging.example";
        } else if (channelName.equals("zdtest")) {
            host = "http://env-b.staging.example";
        } else if (channelName.equals("paituo")) {
            host = "http://app.partner.example";
        } else if (channelName.equals("paituo_qa")) {
            host = "http://app.qa.partner.example";
        } else if (channelName.equals("paituo71")) {
            host = "http://app1.test.partner.example";
        } else if (channelName.equals("paituo72")) {
            host = "http://app2.test.partner.example";
        } else if (channelName.equals("paituo73")) {
            host = "http://app3.test.partner.example";
        } else if (channelName.equals("paituo74")) {
            host = "http://app8.test.partner.example";
        } else if (channelName.equals("paituo75")) {
            host = "http://app7.test.partner.example";
        } else if (channelName.equals("paituo76")) {
            host = "http://app6.test.partner.example";
        }
        // Every path through this method assigns a string literal, either the default or a branch
        // value, so the result is never null.
        return host;
    }

    /**
     * Picks the push host from the same "api_host" metadata, but recognizes only the two
     * unnumbered keys and the six numbered keys. Any other value keeps the default push host,
     * including test keys such as "dev" or "hulu1" that getHost maps to their own hosts. The six
     * numbered cases fall through to one shared assignment. A String switch compares with equals,
     * so matching is case-sensitive, and the isEmpty check before it keeps a null value away from
     * the switch, which would throw NullPointerException.
     */
    public static String getImHost() {
        String host = "http://push.primary.example:9094";
        String channelName = ToolsUtil.getMeta("api_host", UIUtils.getContext());
        if (TextUtils.isEmpty(channelName)) {
            return host;
        }
        switch (channelName) {
            case "paituo":
                host = "http://push.partner.example";
                break;
            case "paituo_qa":
                host = "http://push.qa.partner.example";
                break;
            case "paituo71":
            case "paituo72":
            case "paituo73":
            case "paituo74":
            case "paituo75":
            case "paituo76":
                host = "http://push.test.partner.example";
                break;
        }
        return host;
    }

    /**
     * Picks the video upload host. The default and both unnumbered keys produce the same literal,
     * and any unmatched, empty or null value keeps the default. Only the six numbered keys make
     * the upload host depend on the API host, through a fresh getHost() call.
     */
    public static String getVideoUploadHost() {
        String host = "http://video.static.partner.example";
        String channelName = ToolsUtil.getMeta("api_host", UIUtils.getContext());
        if (TextUtils.isEmpty(channelName)) {
            return host;
        }
        switch (channelName) {
            case "paituo":
                host = "http://video.static.partner.example";
                break;
            case "paituo_qa":
                host = "http://video.static.partner.example";
                break;
            case "paituo71":
            case "paituo72":
            case "paituo73":
            case "paituo74":
            case "paituo75":
            case "paituo76":
                // getHost() is called here instead of reading URL_HOST, so this result does not
                // depend on the order of the static fields, at the cost of a second metadata
                // lookup. With a numbered key such as "paituo72", getHost follows its matching
                // branch, so video uploads and API requests share one host.
                host = getHost();
                break;
        }
        return host;
    }

    /**
     * Same shape as getVideoUploadHost, but for image uploads. Here the two unnumbered keys share
     * a host that differs from the default, the six numbered keys reuse getHost(), and any other
     * value, including null or empty, gets the default.
     */
    public static String getImageUploadHost() {
        String host = "http://imgupload.primary.example";
        String channelName = ToolsUtil.getMeta("api_host", UIUtils.getContext());
        if (TextUtils.isEmpty(channelName)) {
            return host;
        }
        switch (channelName) {
            case "paituo":
                host = "http://image.static.partner.example";
                break;
            case "paituo_qa":
                host = "http://image.static.partner.example";
                break;
            case "paituo71":
            case "paituo72":
            case "paituo73":
            case "paituo74":
            case "paituo75":
            case "paituo76":
                // As in the video case, a numbered key makes URL_IMAGE_UPLOAD_HOST equal to the
                // API host produced by a separate getHost() call, not a copy of URL_HOST.
                host = getHost();
                break;
        }
        return host;
    }

    /**
     * A full host rather than a path, equal to the literal that getHost assigns for "dqtest". The
     * two are separate literals, so editing one leaves the other unchanged.
     */
    public static final String URL_DQ_TEST = "http://env-e.staging.example";
    /**
     * These two paths, like most constants below, start with a slash and carry no host. They are
     * joined to a host string that has no trailing slash, giving one slash at the join. The field
     * names start with URO_, not URL_, and any reference has to use that spelling.
     */
    public static final String URO_OPEN_AUTO = "/lightTouch/openAuto.dx";//打开隐身
    public static final String URO_CLOSE_AUTO = "/lightTouch/closeAuto.dx";//关闭隐身

    /**
     * Both big-adventure paths sit under /lightTouch with the fast-upload and reply paths around
     * them. Only the last path segment tells these endpoints apart.
     */
    public static final String URL_START_BIG_ADVENTURE = "/lightTouch/startBigAdventure.dx";//是否可以开启大冒险
    public static final String URL_GET_BIG_ADVENTURE = "/lightTouch/getBigAdventure.dx";//大冒险锁屏推送消息

    //UGC
    public static final String URL_UGC_TEST = "http://env-f.staging.example";//ugc 测试环境
    /**
     * The /lightTouch and /truth prefixes both expose fastUpload.dx and getFastUpload.dx. Because
     * the prefixes differ, each pair names two separate server endpoints.
     */
    public static final String URL_FAST_UPLOAD = "/lightTouch/fastUpload.dx";//发送灵犀消息
    /**
     * The field name spells URl with a lowercase l, and references must match that spelling
     * exactly. URL_DELETE_FAST_UPLOAD further down uses the same /lightTouch prefix for the
     * matching delete action.
     */
    public static final String URl_GET_FAST_UPLOAD = "/lightTouch/getFastUpload.dx";//获取莹火虫列表
    /**
     * Uses the same action name as URl_GET_FAST_UPLOAD under the /truth prefix, so a caller picks
     * which feature it talks to by choosing the constant, not by a parameter.
     */
    public static final String URL_TRUTH_GET_FAST_UPLOAD = "/truth/getFastUpload.dx";//获取勇闯真心话特使列表（灵犀同款UI）
    public static final String URL_TRUTH_FAST_UPLOAD = "/truth/fastUpload.dx";//给分配到的ugc发送消息

    /**
     * Both reply paths stay under /lightTouch. sendMsg.dx here is a different endpoint from
     * URL_SEND_MSG and URL_LOVER_LETTER_SEND_MSG, which use their own prefixes.
     */
    public static final String URL_SUPPLY_DMX_ANSWER_MSG = "/lightTouch/supply.dx";//补充桃花马回复
    public static final String URL_ANSWER_DMX_SEND_MSG = "/lightTouch/sendMsg.dx";//桃花运回复消息

    /**
     * 桃花宝盒第一次登录
     */
    public static final String URL_LOGIN_READY_DATA = "/lightTouch/loginReadyData.dx";

    /**
     * 桃花马第一次回复判断
     */
    public static final String URL_CAN_PLAY = "/lightTouch/canPlay.dx";

    //首页升级
    public static final String URL_TOPIC_GETLASTRECOMMENDCONTENTS = "/topic/getLastRecommendContents.dx";//获取新首页推荐 内容
    /**
     * getDiscoverIndex.dx is separate from the /topic discover-by-topic paths on the next line and
     * further down.
     */
    public static final String URL_TOPIC_GETDISCOVERINDEX = "/topic/getDiscoverIndex.dx";//获取新首页推荐 提醒信息
    /**
     * The path ends in getDiscoverByTopicLast, which differs from URL_TOPIC_GETDISCOVERBYTOPIC
     * further down. The two names look alike but point to different endpoints.
     */
    public static final String URL_TOPIC_GETDISCOVERBYTOPIC_NOTIFY = "/topic/getDiscoverByTopicLast.dx";//获取排行榜


    /*****************聊天相关**********************/
    public static final int SEND_MSG_PP = -2001;
    /**
     * The chat codes are negative and grouped by range: the -2000s for sending limits, the -3600s
     * for mute durations, and -60 to -72 for pairing, notifications and balance. Across the whole
     * class every int code has a distinct value, so any of them can appear together as case labels
     * in one switch without a compile error.
     */
    public static final int SEND_MSG_HAD_REPORT = -2003;
    public static final int SEND_MSG_NO_GROUP = -2004;//禁止私聊
    /**
     * The three mute codes are consecutive. A range test from -3602 to -3600 inclusive covers
     * exactly DISABLE_SEND_MSG, DISABLE_SEND_MSG_24_HOURS and DISABLE_SEND_MSG_5_MINUTES and no
     * other code in this class.
     */
    public static final int DISABLE_SEND_MSG_24_HOURS = -3601;//加入很多，24小时禁言发消息
    public static final int DISABLE_SEND_MSG_5_MINUTES = -3600;//加入很多，5分钟禁言发消息
    public static final int DISABLE_SEND_MSG = -3602;//加入很多，男生永久性禁言
    /**
     * NO_MONEY and SEND_MSG_ERROR are adjacent at -71 and -72. They do not overlap the pairing and
     * notification codes from -60 to -62, nor the -2000 sending codes.
     */
    public static final int NO_MONEY = -71;  //  钱不够
    public static final int SEND_MSG_NO_CHANCE = -2000;
    public static final int SEND_MSG_ERROR = -72;
    /**
     * At -178 this value lies outside every other group of codes here, so a range test on the chat
     * or SERVERCODE groups never matches it.
     */
    public static final int FORBIDDEN_ERROR = -178;  //  账号被冻结
    public static final int NO_NOTI = -61; //通知不存在
    public static final int NO_NOTI_HISTORY = -62; //通知历史已经进入没有
    public static final int NO_PAIR = -60; //暂时没有配对用户

    /**
     * These /plugin/groupMsg paths form one family with URL_MEET_GETTODAYGROUPMSG,
     * URL_MEET_INFINITEGROUP, URL_RECEIVE_POSTCARD and URL_ENCOUNTER_STRATEGY_TRIGGER further
     * down. The family is spread across several blocks of this class.
     */
    public static final String URL_LOAD_SPECAIL_TIME = "/plugin/groupMsg/specialTime.dx";//获取特殊时间接口
    public static final String URL_QUESTION_FEMALE_UNSELECTLIST = "/plugin/groupMsg/unselectList.dx";//营救清单接口
    /**
     * The field name spells URl with a lowercase l. The path uses the /truth prefix even though
     * the lines around it use /plugin/groupMsg.
     */
    public static final String URl_TRUTH_STARTMASSTRUTH = "/truth/startMassTruth.dx";//群发消息开关
    public static final String URL_QUESTION_FEMALE_GRAB = "/plugin/groupMsg/grab.dx";//营救特使接口
    public static final String URL_TRPLY = "/plugin/groupMsg/reply.dx";//回复特使接口
    /**
     * The field name mixes case as URL_Get_HISTORY, and references must match that spelling.
     */
    public static final String URL_Get_HISTORY = "/plugin/groupMsg/getHistory.dx";//历史原声接口
    public static final String URL_LOVER_SEND_MEDIA = "/plugin/groupMsg/generalSend.dx";//群发药 竖版后续更新
    /*******************群发药新接口***********************/
    public static final String URL_RECEIVE_POSTCARD = "/plugin/groupMsg/getPostcard.dx";

    /**************服务器链接-管理后台*****************/
    public static final String URL_TEST = "http://test.staging.example";
    /**
     * These full hosts repeat literals from the branches of getHost; for example, URL_LM_TEST
     * matches the lmtest branch and URL_PRIMARY_STATION_PREP matches the pritest branch. Nothing
     * links them, so getHost keeps returning its own literal if one of these is edited. None of
     * these fields is read by host(), imHost() or the four lookup methods.
     */
    public static final String URL_LM_TEST = "http://env-a.staging.example";
    public static final String URL_WY_TEST = "http://env-g.staging.example";
    public static final String URL_ST_TEST = "http://env-h.staging.example";
    public static final String URL_ZD_TEST = "http://env-b.staging.example";
    /**
     * URL_YW_TEST has no matching branch in getHost, so no "api_host" metadata value produces this
     * host there.
     */
    public static final String URL_YW_TEST = "http://qa.corpsite.example";
    public static final String URL_GZ_TEST = "http://env-c.staging.example";
    public static final String URL_HPF_TEST = "http://env-d.staging.example";
    public static final String URL_WZ_TEST = "http://preview.corpsite.example";
    /**
     * URL_YHB_TEST holds the same host as URL_ZD_TEST, just as the yhbtest and zdtest branches of
     * getHost resolve to one host.
     */
    public static final String URL_YHB_TEST = "http://env-b.staging.example";
    public static final String URL_HULU1 = "http://node1.staging.example";
    public static final String URL_HULU2 = "http://node2.staging.example";
    public static final String URL_HULU3 = "http://node3.staging.example";
    public static final String URL_HULU4 = "http://node4.staging.example";
    public static final String URL_HULU5 = "http://node5.staging.example";
    public static final String URL_PRIMARY_STATION_PREP = "http://main.staging.example";
    public static final String URL_PREP = "http://prep.staging.example";//预发布
    public static final String URL_DEV = "http://dev.corpsite.example";//开发服
    /**
     * URL_OFFICAL holds the same host as URL_WZ_TEST and as the wztest branch of getHost.
     */
    public static final String URL_OFFICAL = "http://preview.corpsite.example";//预览正式服地址
    /**
     * These eight hosts match the getHost branches for the two unnumbered and six numbered keys.
     * The numbered names and host labels do not line up one to one; for example, URL_PAITUO74
     * holds the app8 host. Callers that need the right host for a key should go through getHost
     * rather than derive it from the field name.
     */
    public static final String URL_PAITUO = "http://app.partner.example";
    public static final String URL_PAITUO_QA = "http://app.qa.partner.example";
    public static final String URL_PAITUO71 = "http://app1.test.partner.example";
    public static final String URL_PAITUO72 = "http://app2.test.partner.example";
    public static final String URL_PAITUO73 = "http://app3.test.partner.example";
    public static final String URL_PAITUO74 = "http://app8.test.partner.example";
    public static final String URL_PAITUO75 = "http://app7.test.partner.example";
    public static final String URL_PAITUO76 = "http://app6.test.partner.example";

    /**
     * Three phone-binding paths coexist: bandPhone.dx, newBandPhone.dx and the verify-status path
     * below. They are separate endpoints, so replacing one constant does not redirect calls made
     * through another.
     */
    public static final String URL_BINDLE_MOBILE = "/user/bandPhone.dx";//手机号绑定
    public static final String URL_USER_NEWBANDPHONE = "/user/newBandPhone.dx";//手机号绑定或修改 新的绑定方法
    /**
     * Unlike most /user paths around it, this one sits under /v1.
     */
    public static final String URL_GET_SMS_CODE = "/v1/getSmsCode.dx";//获取验证码
    public static final String URL_USER_VALIDATECHECK = "/user/validateCheck.dx";// 校验验证码
    public static final String URL_USER_VALIDATEWHENMOBILELOGIN = "/user/validateWhenMobileLogin.dx";//校验是否需要输入验证码
    /**
     * The semicolon and the trailing comment sit on a later line, but the string is the single
     * literal on this line, so the value has no line break in it.
     */
    public static final String URL_USER_GETVERIFYPHONESTATUS = "/user/getVerifyPhoneStatus.dx"

            ;//校验手机是否验证
    /**
     * The two red-packet paths share the /plugin/yuehui prefix with the dating endpoints.
     * RED_BAG_HISTORY and URL_PAY_REDPACKETLIST use /pay instead.
     */
    public static final String URL_GET_RED_RECORD_STATUS = "/plugin/yuehui/getRedRecordStatus.dx";//是否领取过红包
    public static final String URL_OPEN_RED_PACKET = "/plugin/yuehui/openRedPacket.dx";//领取红包
    /**
     * 校验密码或者用户名接口(登录前校验)
     */
    public static final int SERVERCODE_PWDORUSERNAME_NULL = -4;
    /**
     * A relative /pay path like PAYINFOH5_URL and the URL_PAY_* constants further down. Each names
     * its own endpoint.
     */
    public static final String PAY_URL = "/pay/productH5.dx";
    /**
     * 默认成功结果码
     **/
    public static final int SERVERCODE_SUCCESS = 1;
    /**
     * 系统错误
     */
    public static final int SERVERCODE_FAILURE = 0;
    /**
     * token验证不通过
     */
    public static final int SERVERCODE_TOKEN_OVERDUE = -99;
    /**
     * 密码校验错误
     **/
    public static final int SERVERCODE_PWD_ERROR = -2;
    /**
     * 登录时,用户名被占用
     **/
    public static final int SERVERCODE_USERNAME_USED = -3;

    /**
     * 登录或注册失败
     */
    public static final int SERVERCODE_SIGIN_FAILURE = -5;

    /**
     * 短信校验码为空
     */
    public static final int SERVERCODE_CODE_NULL = -7;

    /**
     * 验证码发送失败
     */
    public static final int SERVERCODE_GETCODE_FAILURE = -6;
    /*****
     * 用户标签列表不存在
     **/
    public static final int SERVERCODE_USER_TAGLIST_NOTFOUND = -32;
    /**
     * 密码或用户名不存在
     **/
    public static final int SERVERCODE_VALIDATE_FAILURE = -8;
    /**
     * 用户资源文件照服务器时失效
     */
    public static final int SERVERCODE_ESTABLISH_USERINFO_FAILURE = -9;
    /**
     * 用户图片格式的校验失败
     */
    public static final int SERVERCODE_PICTURE_FORMAT_ERROR = -10;
    /**
     * 头像上传超限制
     **/
    public static final int SERVERCODE_UPLOAD_ICON_LIMITE = -301;
    /**
     * 用户照片数量上传已达上限
     */
    public static final int SERVERCODE_FILE_OVERRUN = -11;
    /**
     * 消息不存在或已被删除
     **/
    public static final int SERVERCODE_NOTECONTENT_NULL = -17;
    /**
     * 用户信息找不到相关条件
     */
    public static final int SERVERCODE_USER_CONDITION_NOTFOUNT = -18;
    /**
     * 没有对应的帖子资源
     **/
    public static final int SERVERCODE_NOTFOUND_TOPIC = -21;
    /**
     * 没有找到对应的帖子列表
     **/
    public static final int SERVERCODE_NOTFOUNDF_DISCUSSLIST = -22;
    /**
     * 发布主题失败
     **/
    public static final int SERVERCODE_SENDTOPIC_FAILURE = -23;
    /**
     * 发布主题说说失败
     **/
    public static final int SERVERCODE_SENDTOPICDISCUSS_FAILURE = -24;
    /**
     * 没有点过赞
     **/
    public static final int SERVERCODE_ME_LIKELIST_NULL = -27;
    /**
     * 没有被点赞
     **/
    public static final int SERVERCODE_LIKELIST_ME_NULL = -26;
    /**
     * 回复验证码过期错误
     **/
    public static final int SERVERCODE_QUESTION_END = -36;
    /**
     * 回复的答案非法
     **/
    public static final int SERVERCODE_ERROR_ILLIGE = -39;
    /**
     * 回复的答案已经回答过了
     **/
    public static final int SERVERCODE_ARREDY_ANSWER = -37;
    /**
     * 已经选择某一选项
     **/
    public static final int SERVERCODE_COLLECT_AREADY = -33;
    /**
     * 常见问题找不到相关内容
     **/
    public static final int SERVERCODE_GET_COMMON_QALIST_NOTFOUND = -31;
    /**
     * 程序出错或服务器出错
     */
    public static final int SERVERCODE_SERVERERROR_1 = -500;
    /**
     * 程序出错或服务器出错
     */
    public static final int SERVERCODE_SERVERERROR_2 = -995;
    /**
     * The /meet paths are joined to a host like the other relative paths. URL_MEET_GETRHISTORY,
     * under the comment below, belongs to the same /meet family.
     */
    public static final String URL_MEET_EXIT = "/meet/exit.dx";//取消约会
    public static final String URL_MEET_GRAB = "/meet/grab.dx";//首次救团,进入约会,
    public static final String URL_MEET_GETGRABLIST = "/meet/getGrabList.dx";//救团会列表
    public static final String URL_MEET_ADDPOINT = "/meet/addPoint.dx";//在次救团
    public static final String URL_MEET_GETTODAYMEETCOUNT = "/meet/getTodayMeetCount.dx";//直接消耗次数接口-即时发片需要
    /**
     * URL_MEET_GETTODAYGROUPMSG and URL_MEET_INFINITEGROUP carry the URL_MEET_ prefix in their
     * names but point under /plugin/groupMsg, so the field prefix does not tell the server path.
     */
    public static final String URL_MEET_GETTODAYGROUPMSG = "/plugin/groupMsg/getTodaygroupMsgCount.dx";//群发药界面折叠
    public static final String URL_MEET_GETSPARETIME = "/meet/getSpareTime.dx";//获取约会倒计时
    public static final String URL_MEET_INFINITEMEET = "/meet/infiniteMeet.dx";//约会穿越
    public static final String URL_MEET_INFINITEGROUP = "/plugin/groupMsg/infiniteGroup.dx";//群发药穿越
    public static final String URL_MEET_GETONLINECOUNT = "/meet/getOnlineCount.dx";//女生在线数目
    public static final String URL_MEET_SELECTMEETFEMALE = "/meet/selectMeetFemale.dx";//选择约会单女
    public static final String URL_MEET_GETMEETFEMALELIST = "/meet/getMeetFemaleList.dx";//获取约会单女列表
    public static final String URL_MEET_GETRANDOMUSERICON = "/meet/getRandomUserIcon.dx";//随机获取头像用于大冒险首次约会
    //约会接口
    public static final String URL_MEET_GETRHISTORY = "/meet/getHistoryCount.dx";//约会历史记录
    /**
     * A fourth registration version next to URL_SIGIN_SIMPLE at registerV3.dx, URL_USER_REGISTERSC
     * and the plain register.dx constants. Each version is a separate endpoint.
     */
    public static final String URL_USER_REGISTERV4 = "/user/registerV4.dx";//新的女生注册得绑定接口（支持设定优先约会）
    /**
     * 桃花宝盒
     */
    public static final String URL_GET_DETAIL_INTERACTION = "/v1/getInteraction.dx";//这是获取某个表白或者搭讪的详情
    /**
     * The /pair notification list and history paths sit apart from URL_PRAISE_GET_USERNOTI, which
     * reads from /main instead.
     */
    public static final String URL_GET_USER_NOTIFY_HISTORYLIST = "/pair/getUserNotifyHistoryList.dx";//广播历史列表
    public static final String URL_GET_USER_NOTIFYLIST = "/pair/getUserNotifyList.dx";//广播列表
    public static final String URL_GET_GUIDE_PAIR = "/pair/getGuideUserPairRound.dx";//新手引导见面礼是否存在

    /**
     * Despite its name, URL_VIP_SWITCH points to a /pair notify-switch path, not to the /pay vip
     * endpoints such as URL_PAY_VIPSTATUS.
     */
    public static final String URL_VIP_SWITCH = "/pair/updateSecretNotifySwitch.dx";//设置心动速递开关
    public static final String URL_GET_PRAISELIST = "/msg/getPraiseList.dx";//获取赞列表
    /**
     * The /v1 interaction paths here and URL_GET_DETAIL_INTERACTION above all share one prefix.
     * Only the last segment distinguishes list, detail, per-user and reply calls.
     */
    public static final String URL_GET_USER_INTERACTION = "/v1/getUserByInteraction.dx";//获取和某人有过交互的
    public static final String URL_GET_INTERACTION = "/v1/getAllInteraction.dx";//获取表白或者搭讪列表
    public static final String URL_GET_POPUP_STATUS = "/v1/getPopUpStatus.dx";//获取引导
    public static final String URL_ANSWER_INTERACTION = "/v1/answerInteraction.dx";//回复广播
    /**
     * Female voice and video template paths live under /female/user, separate from the /space
     * audio-sign paths such as SPACE_PUTAUDIOSIGN.
     */
    public static final String URL_VOICE_TEMLATE = "/female/user/voiceTemplate.dx";//女生语音广播相关接口
    public static final String URL_HAS_HI_BOI_CHANCE = "/plugin/hiGirl/hasHiBoiChance.dx";//女生语音向导返回
    /**
     * Most paths from here to the end of this block use the /plugin/yuehui prefix. A few
     * exceptions interleave with them, such as /v1, /user, /pair, /pay, /person, /envGirl,
     * /lightTouch and /bbs.
     */
    public static final String URL_START_SELECT_FEMALE = "/plugin/yuehui/startSelectFemale.dx";//救团
    public static final String URL_ONLINE_USER_DATING = "/plugin/yuehui/getOnlineUserForDate.dx";//约会在线等.
    public static final String URL_GOING_DATING = "/plugin/yuehui/getOngoingDateByUser.dx";//获取进行中约会数量
    public static final String URL_MAN_PUBLISH_DATE = "/plugin/yuehui/manPublishDate.dx";
    public static final String URL_SEND_DATE_TO_MALE = "/plugin/yuehui/sendDateToMale.dx";
    public static final String URL_CHANGE_DATE_TYPE = "/plugin/yuehui/changeDateType.dx";//改变约会类型
    public static final String URL_GET_RECOMMEND_USERS = "/v1/getRecommendUsers.dx";//获取配对用户列表
    /**
     * Holds the same path as BATCH_FOLLOW further down. The two are independent constants, so
     * editing one leaves the other pointing to the original path.
     */
    public static final String URL_BATCH_FOLLOW = "/user/batchFollow.dx";//引导关注单女
    public static final String URL_CONFIRM_USER_NOTIFY = "/pair/updateUserNotify.dx";//向导提交
    public static final String URL_GET_DATE_LABLE = "/plugin/yuehui/getDateLabel.dx";//获取约会标签
    public static final String URL_DATE_CHAT_QUESTION = "/plugin/yuehui/getDateChatQuestion.dx";//增加抛出问题游戏
    public static final String URL_DATE_CHAT_QUESTION_SET = "/plugin/yuehui/setDateChatQuestion.dx";//设置抛出问题游戏库
    public static final String URL_GET_CHAT_THEMES = "/plugin/yuehui/getChatTheme.dx";//选择题找救号
    public static final String URL_GET_DATE_TYPE_AND_TIME = "/plugin/yuehui/getDateTypeAndTime.dx";//获取发片类型和发片时间
    public static final String URL_FIND_DATE_QA_CONTENT = "/plugin/yuehui/findDateQAContent.dx";//获取选择题内容
    public static final String URL_GET_DATE_INVITED = "/plugin/yuehui/getDateInvited.dx";//获取发片时默认邀请语
    public static final String URL_SIGN_TODAY = "/plugin/yuehui/signToday.dx";//签到
    public static final String URL_IS_PUBLISHED_DATE = "/plugin/yuehui/isPublishedDate.dx";//发片前判断
    public static final String URL_FEMALE_RESPONSE_INFO = "/plugin/yuehui/getFemaleResponseInfo.dx";//男生向导返回信息
    public static final String URL_MAN_IS_CERTIFIED = "/plugin/yuehui/manIsCertified.dx";//用户是否认证
    public static final String URL_FIRST_PUBLISH_STATUS = "/plugin/yuehui/isFirstPublicDate.dx";//首次发片状态
    public static final String URL_DELETE_DATE_TEMP = "/plugin/yuehui/deleteDateTemp.dx";//删除模板
    /**
     * URL_GET_GIRL_ANSWER_DATE and its V1 variant on the next line are separate endpoints. The
     * suffix is part of the path, not a parameter.
     */
    public static final String URL_GET_GIRL_ANSWER_DATE = "/plugin/yuehui/girlAnswerDate.dx";//女生跟男生有聊过
    public static final String URL_GET_GIRL_ANSWER_DATEV1 = "/plugin/yuehui/girlAnswerDateV1.dx";//最近联系人
    public static final String URL_DELETE_FAST_UPLOAD = "/lightTouch/delFastUpload.dx";//删除聊过得女生
    public static final String URL_GET_GIRL_QUICK_REPLY = "/plugin/yuehui/getGirlQuickReplyAnswer.dx";//女生打招呼人获取私信
    /**
     * Holds the same path as URL_PAY_GETPOINTORDERLIST further down, as a separate constant.
     */
    public static final String URL_GET_ORDER_LIST = "/pay/pointsOrderList.dx";//金币充值记录接口
    public static final String URL_DATE_RECEIVE_LIST = "/plugin/yuehui/yingYueReceivedList.dx";//已赴约的列表
    /**
     * The path uses the /plugin/beautifulDate prefix even though the lines around it use
     * /plugin/yuehui. URL_PLUGIN_BEAUTIFULDATE_RESPONSEBEAUTIFULDATE and URL_SEND_DATE below share
     * that prefix.
     */
    public static final String URL_DATE_SEND_COUNT = "/plugin/beautifulDate/getSendCount.dx";//女生赴约列表
    public static final String URL_PLUGIN_BEAUTIFULDATE_RESPONSEBEAUTIFULDATE = "/plugin/beautifulDate/responseBeautifulDate.dx";//不想去按钮
    public static final String URL_SEND_DATE = "/plugin/beautifulDate/sendDate.dx";//赴约
    public static final String URL_DATING_BOY_MORE_INFO = "/plugin/yuehui/getMoreInfo.dx";//拉取别名和照片资源
    public static final String URL_DATING_BOY_NOTIFY_LIST = "/plugin/yuehui/manNotify.dx";//拉取女生回复列表
    public static final String URL_GET_FILTER_PARAM = "/person/getFilterParam.dx";//获取过滤条件
    public static final String URL_SEARCH_USER = "/person/searchUser.dx";//获取搜索条件列表
    /**
     * Both /envGirl paths stand alone under that prefix. URL_THROUGH is separate from
     * URL_MEET_INFINITEMEET and URL_MEET_INFINITEGROUP.
     */
    public static final String URL_GET_ONLINE_LIST = "/envGirl/onlineList.dx";//男生救团女生列表
    public static final String URL_THROUGH = "/envGirl/through.dx";//穿越
    /**
     * The path ends in getUserInfo.dx under /plugin/yuehui, which differs from
     * URL_SPACE_GETUSERINFO's getUserInfo1.dx under /space.
     */
    public static final String URL_DATING_GET_ANSWER_INFO = "/plugin/yuehui/getUserInfo.dx";//约会获取女生回复
    public static final String URL_FEMALE_CHECK_LOVER_LETTER = "/plugin/loveLetter/hasLetter.dx";//检测邮箱
    public static final String URL_GET_BBS_COMMENT_LIST = "/bbs/getBbsCommentList.dx";//评论列表


    /**
     * 金币详情接口
     */
    public static final String URL_GET_POINT = "/pay/point.dx";

    /**
     * Although the field name mentions a topic id, the path is under /dynamic, unlike the /topic
     * and /bbs topic paths nearby.
     */
    public static final String URL_GET_TOPIC_BY_ID = "/dynamic/getListByTopicId.dx";//根据id获取话题列表
    /**
     * The send path carries a V3 suffix and is separate from URL_SEND_MSG, URL_SEND_MSG_MEDIA and
     * URL_SENDRECORDMSG, which name other /msg endpoints.
     */
    public static final String URL_SEND_MESSAGE = "/msg/sendMessageV3.dx";

    /**
     * The two delete paths use the /bbs prefix, like the discussion paths below. They are separate
     * from URL_TOPIC_DELTOPICCONTENTBYID and URL_DELETE_MY_DYNAMIC, which sit under /topic and
     * /dynamic.
     */
    public static final String URL_DEL_TOPIC = "/bbs/delTopic.dx";
    public static final String URL_DEL_TOPIC_COMMENT = "/bbs/delTopicComment.dx";

    //健康话题
    public static final String URL_GET_BBS_TOPIC = "/bbs/getBbsTopic.dx";
    /**
     * The singular and list topic paths differ only in the trailing List. Choosing the wrong
     * constant hits a different endpoint with no compile-time error.
     */
    public static final String URL_GET_BBS_TOPIC_LIST = "/bbs/getBbsTopicList.dx";
    //主题
    public static final String URL_GET_BBS_THEME = "/bbs/getBbsTheme.dx";
    //获取@列表
    public static final String URL_GET_BBS_USER_REMIND = "/bbs/getBbsUserRemind.dx";
    //发评论
    public static final String URL_SEND_COMMENT = "/bbs/sendComment.dx";
    //发帖
    public static final String URL_SEND_TOPIC = "/bbs/sendTopic.dx";
    /**
     * The @-mention paths come in three forms: get, delete one and delete all. They share the /bbs
     * prefix with the post and comment paths above.
     */
    public static final String URL_GET_METOPIC_LIST = "/bbs/getMeTopicList.dx";
    public static final String URL_DEL_USER_REMIND = "/bbs/delUserRemind.dx";
    public static final String URL_DEL_ALL_USER_REMIND = "/bbs/delAllUserRemind.dx";
    /**
     * The photo-post path is separate from URL_SEND_TOPIC; both sit under /bbs.
     */
    public static final String URL_SEND_PHOTO_TOPIC = "/bbs/sendPhotoTopic.dx";

    //注册相关接口

    /**
     * 注册接口（女生）0
     */
    public static final String URL_SIGIN_STEP0 = "/user/step0.dx";
    /**
     * 注册接口(不需要验证码)（男生）0
     */
    public static final String URL_SIGIN_SIMPLE = "/user/registerV3.dx";
    /**
     * 注册接口（女生）2
     */
    public static final String URL_SIGIN_FEMALE = "/female/user/register.dx";
    /**
     * 登录接口
     */
    public static final String URL_LOGIN = "/user/loginV3.dx";

    /**
     * 更新用户的top3
     */
    public static final String URL_UPDATEUSERTERM = "/recommend/updateUserTerm.dx";
    /**
     * 激活用户
     */
    public static final String URL_ACTIVATE = "/log/activate.dx";
    /**
     * 请求配置信息
     */
    public static final String URL_GET_SYSTEM_SETTING = "/system/getSetting.dx";
    /**
     * The name differs from URL_GET_SYSTEM_SETTING just above only by the missing GET_, and the
     * paths differ the same way, getSetting.dx versus setting.dx.
     */
    public static final String URL_SYSTEM_SETTING = "/system/setting.dx";
    /**
     * 批量关注接口
     */
    public static final String BATCH_FOLLOW = "/user/batchFollow.dx";
    /**
     * 设置自动回复状态
     */
    public static final String URL_SET_AUTO_REPLY = "/user/setAutoReply.dx";

    /*************************************注册扯蛋结束************************************************/

    /*********************************个人资料接口***************************************************/
    /**
     * 打招呼（女生）
     */
    public static final String URL_SEND_MSG = "/msg/sendMsg.dx";
    /**
     * 聊天消息列表
     */
    public static final String URL_GET_MSG_INBOX = "/msg/getMsgInbox.dx";

    /**
     * 获取用户语音签名
     */
    public static final String SPACE_GETUSERAUDIOSIGN = "/space/getUserAudioSign.dx";

    /**
     * 全民可约查询（男生）
     */
    public static final String URL_GETCOMMENDGIRL = "/user/getCommendGirl.dx";

    /***************************个人资料接口结束******************************************************/


    /***************************聊天相关接口**********************************************************/

    /**
     * 获取我的访问量
     */
    public static final String VISITOR_COUNT = "/space/getVisitorCount.dx";
    /**
     * getUserParam:获取用户扩展信息
     */
    public static final String SPACE_GETUSERPARAM = "/space/getUserParam.dx";

    /**
     * 更新我的最近活跃时间
     */
    public static final String URL_BG_LOGIN = "/user/bgLogin.dx";
    /**
     * 关注好友接口
     */
    public static final String URL_FOLLOW = "/relationship/follow.dx";
    /***
     * 查看私信详情
     */
    public static final String URL_GET_MSG = "/msg/getMsg.dx";
    /**
     * Forms a pair with URL_GET_OFFLINE_MSG below: set and get use the same path stem, differing
     * only in the set or get prefix.
     */
    public static final String URL_SET_OFFLINE_MSG = "/msg/setOffLineMsgPoll.dx";//开关推送


    /***********************************聊天相关接口结束************************************************/


    /*********************************表白接口***************************************************/
    public static final String URL_GET_OFFLINE_MSG = "/msg/getOffLineMsgPoll.dx";//获取推送开关状态, 是否为接收推送


    /**
     * The path uses the /main prefix rather than /msg, even though it sits among the message
     * paths.
     */
    public static final String URL_GET_MSG_STATE_LOOP = "/main/getClientMsgStateLoop.dx";//获取我发送消息的已读未读和回复状态（服务器端轮询）
    /**
     * 删除聊天列表的聊天
     */
    public static final String URL_DELETE_MSGINBOX = "/msg/deleteMsgInbox.dx";
    /**
     * 删除聊天列表无消息，有表白等（女生）
     */
    public static final String URL_DELETE_ALL_MSG = "/msg/deleteAllMsg.dx";
    /**
     * 获取收藏数
     */
    public static final String URL_GETCOLLECTNUM = "/msg/getCollectNum.dx";


    /**
     * 删除消息
     */
    public static final String URL_DELETE_MSG = "/msg/deleteMsg.dx";
    /**
     * 已读消息
     */
    public static final String URL_READ_MSG = "/msg/readMsg.dx";
    /**
     * 新版佣金接口
     */
    public static final String URL_PAY_NEWPOINTORDER = "/pay/newPointsOrder.dx";
    /**
     * 女生支付之前调用的接口
     */
    public static final String URL_PAY_STATUS = "/pay/status.dx";
    /**
     * 上传语音***(聊天直接调用该接口)
     */
    public static final String URL_UPLOADVOICE_DYNAMIC = "/upload/uploadAudio.dx";
    /**
     * 修改语音签名
     */
    public static final String SPACE_PUTAUDIOSIGN = "/space/putAudioSign.dx";
    /**
     * 发送语音信息
     */
    public static final String URL_SENDRECORDMSG = "/msg/sendRecordMsg.dx";//语音聊天

    /**
     * The path sits under /dynamic even though the constants around it are message paths.
     */
    public static final String URL_GET_MY_LIKE_DYNAMICS = "/dynamic/getMyLikeDynamics.dx";
    /**
     * 发送多媒体消息 现在用于表情包发送和美图发送
     */
    public static final String URL_SEND_MSG_MEDIA = "/msg/sendMedia.dx";



    /**
     * The path is under /plugin/hiGirl, the same prefix as URL_HAS_HI_BOI_CHANCE, URL_WEIGUAN_PAY
     * and the reward paths further down.
     */
    public static final String URL_GET_WEIGUAN_PAGE = "/plugin/hiGirl/getWeiGuanPage.dx";//恋爱礼物
    /**********************************表白列表*******************************************************/
    public static final String URL_USER_ISONLINE = "/user/isOnline.dx";

    /*****************************添加搭讪**********************************************************/
    public static final String URL_GET_SIMPLEUSERINFO = "/user/simpleInfo.dx";
    /**
     * SAY_HI_NEW holds the same path as URL_SAY_HI further down. They are two constants for one
     * endpoint, and SAY_HI_NEW_GIFT on the next line names the gift variant.
     */
    public static final String SAY_HI_NEW = "/msg/sayHi.dx";
    public static final String SAY_HI_NEW_GIFT = "/msg/sayGiftHi.dx";


    public static final String URL_SEND_FLOWER = "/msg/sendFlower.dx";
    /**
     * The receipt path is separate from URL_SEND_FLOWER above, though both live under /msg.
     */
    public static final String URL_SEND_RECEIPT_MSG = "/msg/sendReceipt.dx";//发送语音回执

    /**
     * 发送群消息
     */
    public static final String URL_MSG_SENDGROUPMSG = "/msg/sendGroupMsg.dx";
    /**
     * The group-message send paths come as a base form and a ToUserList form under /msg. Both are
     * separate from the /plugin/groupMsg paths.
     */
    public static final String URL_MSG_SENDGROUPMSGTOUSERLIST = "/msg/sendGroupMsgToUserList.dx";
    /**
     * The two gift paths use /v1, while URL_MSG_SENDGIFT and the gift-list paths under /space
     * point elsewhere.
     */
    public static final String URL_GIVE_GIFT = "/v1/giveGift.dx";
    public static final String URL_GET_GIFT_LIST = "/v1/getGiftList.dx";
    public static final String URL_USER_BACKSETPASSWORD = "/user/backSetPassword.dx";


    /**
     * 密码校验接口
     */
    public static final String URL_VALIDATE = "/user/validate.dx";

    /**
     * 时间轴接口-获取时间轴信息(图片)-(经时间排序)
     */
    public static final String URL_USER_GET_PHOTOS = "/user/getPhotosV2.dx";
    /**
     * 获取用户基本资料
     */
    public static final String SPACE_GETUSERSUBTITLE = "/space/getUserSubtitle.dx";

    /**
     * Both interest paths sit under /space. SPACE_PUTINTEREST and URL_FIND_INTEREST, under /v1,
     * are separate endpoints.
     */
    public static final String URL_SPACE_INTERESTEDPERSON = "/space/interestedPerson.dx";//男生对女生感兴趣
    /**
     * 搭讪(回复搭讪)（女生）
     */
    public static final String URL_SPACE_SAYINTERESTHAIL = "/space/sayInterestHail.dx";
    /**
     * uploadIcon:上传头像
     */
    public static final String URL_UPLOADICON = "/user/uploadIcon.dx";
    /**
     * The path is under /user even though its name mentions dynamics, and it is unrelated to the
     * /dynamic paths.
     */
    public static final String URL_USER_UPDATEDYNAMICCREATETIME = "/user/updateDynamicCreateTime.dx";

    //红包
    public static final String RED_BAG_HISTORY = "/pay/redPacketRecord.dx";

    //右上角充值图标跳转接口
    public static final String RECHARGEABLE_URL = "/cost/indexh5.dx";

    // 打点统计
    public static final String URL_LOG = "/system/setStatLog.dx";

    /**
     * The payment paths here split across prefixes: /pay for the order id and /v1 for the app and
     * H5 payment calls, including WECHAT_PAY and YD_WX below.
     */
    public static final String URL_ORDERID = "/pay/juepei.dx";
    public static final String ALIPAY = "/v1/alipayApp.dx";
    //去支付宝钱包微信支付
    public static final String YD_WX = "/v1/wxH5YD.dx";
    //微信支付
    public static final String WECHAT_PAY = "/v1/wxUnifyOrder.dx";
    /**
     * 群发消息选择女生
     */
    public static final String SPACE_PUTINTEREST = "/v1/putInterest.dx";
    /**
     * 查询我的所有粉丝(娇艳粉除外)-外部
     */
    public static final String MY_FANS_LIST = "/relationship/followers.dx";
    /**
     * 互相关注
     */
    public static final String ATTENT_EACHOTHER_LIST = "/relationship/friends.dx";
    /**
     * 查询关注我的娇艳粉
     */
    public static final String FOLLOW_COUNT = "/relationship/followerCount.dx";
    /**
     * 内部关注粉丝列表
     */
    public static final String URL_FOLLOWER_INNER = "/relationship/followerInners.dx";
    /**
     * 查询访问我的列表
     */
    public static final String MY_VISITOR_LIST = "/space/getMyVisitor.dx";

    /**
     * The two sign paths use /sign. URL_SIGN_TODAY, under /plugin/yuehui, is a different endpoint.
     */
    public static final String USER_SIGN = "/sign/userSign.dx";
    public static final String GET_USER_SIGN_STATUS = "/sign/getUserSignStatus.dx";
    /**
     * The ranking and gift-red paths use /point, like URL_POINT_GETPOINTHISTORYLIST, and not /pay.
     */
    public static final String IN_COME_RANK = "/point/getIncomeRankingV1.dx";

    public static final String GIFT_RED_HISTORY = "/point/getGiftRedHistory.dx";


    /**
     * URL_SPACE_GETGIFTLIST holds the same path as URL_GET_REWARD_GIFT_LIST further down. The V2
     * constant on the line after it is a different endpoint.
     */
    public static final String URL_SPACE_GETUSERSENDGIFTLIST = "/space/getUserSendGiftList.dx";
    public static final String URL_SPACE_GETGIFTLIST = "/space/getGiftList.dx";
    public static final String URL_SPACE_GETGIFTLIST_V2 = "/space/getGiftListV2.dx";
    public static final String URL_GET_HI_GIRL_GIFT_LIST = "/space/getHiGirlGiftList.dx";

    /**
     * Batch reply to greetings sits under /msg. REPLAY_ALL_LIKES, under /user, is a separate batch
     * endpoint.
     */
    public static final String GIRL_BATVH_REPLY_SAYHI = "/msg/girlBatchReplySayHi.dx";

    /**
     * The question and answer paths use /female/authorization and /v1. URL_ANSWER_QA at
     * /qa/answerQA.dx is a third, separate answer endpoint.
     */
    public static final String URL_LOVE_QUESTION = "/female/authorization/getLoveQuestion.dx";
    public static final String URL_LOVE_ANSWERQA = "/v1/answerQA.dx";

    /**
     * The video path keeps the Vedio spelling that the server path itself uses, as do
     * SPACE_PUTVEDIO and URL_UPLOAD_UPLOADVEDIO. Respelling it would change the endpoint.
     */
    public static final String SPACE_GETUSERVEDIO = "/space/getUserVedio.dx";

    /**
     * These /space put paths each update one profile part. SPACE_EXTENDUSERINFO at the end is
     * separate from URL_ESTABLISHINFO and URL_COMPLETEINFO, which use /user.
     */
    public static final String SPACE_PUTSUBTITLE = "/space/putSubtitle.dx";
    public static final String SPACE_PUTVEDIO = "/space/putVedio.dx";
    public static final String SPACE_PUTLOCATION = "/space/putLocation.dx";
    public static final String SPACE_EXTENDUSERINFO = "/space/extendUserInfo.dx";
    public static final String URL_HAS_FREE_TIMES = "/plugin/hiGirl/hasFreeTimes.dx";
    /**
     * The /female/space audio-sign path differs from SPACE_PUTAUDIOSIGN, which lacks the /female
     * prefix.
     */
    public static final String URL_AUTH_PUT_AUDIO = "/female/space/putAudioSign.dx";//电声签名
    public static final String URL_AUTH_GET_MEDIA_TIPS = "/female/authorization/getMediaTips.dx";//语音签名


    /**
     * The /user registration paths here differ: registerSC.dx and plain register.dx.
     * URL_USER_REGISTERSCV2 holds the same path as URL_REGISTER further down.
     */
    public static final String USER_INVITE = "/user/userInvite.dx";
    public static final String USER_INTERCEPTCONF = "/user/interceptConf.dx";
    public static final String URL_USER_REGISTERSC = "/user/registerSC.dx";
    public static final String URL_USER_REGISTERSCV2 = "/user/register.dx";
    /**
     * Quick reply get and set form a pair under /user. The girl quick-reply paths under
     * /plugin/yuehui are separate.
     */
    public static final String URL_USER_GETQUICKREPLY = "/user/getQuickReply.dx";
    public static final String URL_USER_SETQUICKREPLY = "/user/setQuickReply.dx";

    public static final String URL_SEND_NO_UPLOAD_MSG = "/msg/sendNoUploadMsg.dx";


    /**
     * getByScore.dx differs from URL_GET_MY_SCODE's getScore.dx. Both use /score, and the field
     * names spell SCODE.
     */
    public static final String URL_GET_OTHER_SCODE = "/score/getByScore.dx";


    /**
     * The two group-hello paths share the action name but differ in prefix, /msg versus /v1, so
     * they name different endpoints.
     */
    public static final String URL_SAYGROUPHELLO = "/msg/sayGroupHello.dx";
    public static final String URL_SAY_GROUP_HELLO = "/v1/sayGroupHello.dx";
    
    /**
     * The check path is separate from the actual greeting paths such as SAY_HI_NEW.
     */
    public static final String URL_IS_CAN_SAYHI = "/msg/isCanSayHi.dx";

    public static final String URL_GET_AUTO_REPLY = "/user/getAutoReply.dx";


    /**
     * Holds the same path as URL_TRPLY_TOMAIL further down, as a separate constant.
     */
    public static final String URL_POSTCARD = "/plugin/loveLetter/getMyLetter.dx";//我的信箱页面
    /**
     * A complete URL on its own host. It does not depend on the channel selection, and putting
     * host() in front of it would produce an invalid address.
     */
    public static final String GUIDEURL = "http://guide.static.example/download/new-people/start.html";//离屏指导
    /**
     * A relative resource path rather than a .dx endpoint. It still starts with a slash, so it
     * joins to a host string the same way.
     */
    public static final String MSG_NOTIFY_URL = "/resources/html/msgSetting/help.html";

    /**
     * The /user fans path differs from MY_FANS_LIST, which reads /relationship/followers.dx.
     */
    public static final String URL_USER_GETMYALLFANS = "/user/getMyAllFans.dx";//与普通关注粉丝区分，用户用于筛选

    /*****************************服务器返回码**********************************************************/
    public static final int SERVERCODE_ARREDY_ANSWER_OR = -42;
    /**
     * The result codes in this block are ordered by name, not by value, and extend the
     * SERVERCODE_* set above without reusing any of its values. For example, -42 and -45 sit next
     * to the -43 and -44 gift-list codes.
     */
    public static final int SERVERCODE_BLACKLIST_NULL = -45;
    /**
     * SERVERCODE_CONTENT_FORBID, SERVERCODE_PLATFORMINFO_ERROR and SERVERCODE_USER_NOTFOUND occupy
     * -994, -993 and -992. Together with SERVERCODE_SERVERERROR_2 at -995 they fill the range -995
     * to -992.
     */
    public static final int SERVERCODE_CONTENT_FORBID = -994;
    /**
     * 双方关系不相关
     **/
    public static final int SERVERCODE_DOUBLEUSER_UNCORRELATED = -13;
    public static final int SERVERCODE_HITTING_SENSITIVE_WORD = -35;
    public static final int SERVERCODE_ID_VERIFY_ERROR = -49;
    /**
     * The five intercept codes are consecutive from -51 to -55 even though they are declared in
     * name order. A range test from -55 to -51 covers exactly these five.
     */
    public static final int SERVERCODE_INTERCEPT_AUTONYM = -54;
    public static final int SERVERCODE_INTERCEPT_AVATAR = -51;
    public static final int SERVERCODE_INTERCEPT_MOMENTS = -53;
    public static final int SERVERCODE_INTERCEPT_UPPER_LIMIT = -55;
    public static final int SERVERCODE_INTERCEPT_USERINFO = -52;
    /**
     * -12 to -16 fall between codes declared in the upper block, such as -11 and -17, so the two
     * blocks together cover a continuous stretch of small negative values.
     */
    public static final int SERVERCODE_MSGBOX_NULL = -12;
    public static final int SERVERCODE_NOTFOUND_TOPICLIST = -20;
    public static final int SERVERCODE_NOT_MSGDETAIL = -14;
    public static final int SERVERCODE_NOT_UPLOADFILE = -15;
    public static final int SERVERCODE_PLATFORMINFO_ERROR = -993;
    public static final int SERVERCODE_PRAISELIST_NULL = -25;
    public static final int SERVERCODE_RECEIVED_GIFTLIST_NULL = -44;
    public static final int SERVERCODE_SENDED_GIFTLIST_NULL = -43;
    public static final int SERVERCODE_SENDNOTES_FAILURE = -16;
    public static final int SERVERCODE_USER_GREND_FAILURE = -19;
    public static final int SERVERCODE_USER_NOTESLIST_NULL = -28;
    public static final int SERVERCODE_USER_NOTFOUND = -992;
    public static final int SERVERCODE_VISITLIST_NULL = -29;
    /**
     * Positive, unlike the other failure codes here, so a test for a negative code does not catch
     * it.
     */
    public static final int UPLOADFILE_NOTFOUND_ERROR = 1002;

    /*****************************其他接口**********************************************************/
    public static final String FIND_GIRL_DATE_TEMP = "/plugin/yuehui/findGirlDateTemp.dx";
    /**
     * From here to the end, fields are ordered by name, not by path or feature. Related paths,
     * such as the /plugin/yuehui and /dynamic ones, are therefore spread through this list and the
     * earlier blocks.
     */
    public static final String GET_NINE = "/user/getNineV2.dx";
    public static final String MY_ATTENT_LIST = "/relationship/followings.dx";
    public static final String PAYINFOH5_URL = "/pay/payInfoh5.dx";
    public static final String REPLAY_ALL_LIKES = "/user/batchReplyLike.dx";
    public static final String SEE_COMMON_GREETING = "/user/seeCommonGreeting.dx";
    /**
     * A relative path with a different stem from the one in STATISTICS_URL. This constant carries
     * no host, so it must be joined to one, while STATISTICS_URL already includes URL_HOST.
     */
    public static final String STATISTICS_URL_BASE = "/log/clientBehavior.dx";
    public static final String TELEPHONE_RATE_URL = "/pay/payTaskEnd.dx";
    /**
     * URL_AD sits under /cost, the same prefix as RECHARGEABLE_URL.
     */
    public static final String URL_AD = "/cost/getAdv.dx";
    public static final String URL_ADD_GF_PIN = "/confidante/addInvitation.dx";
    /**
     * The two alipay paths under /pay are separate from ALIPAY under /v1 and from
     * URL_GETMY_ALIPAY_SIGN under /space.
     */
    public static final String URL_ALIPAY_SIGN = "/pay/alipaySign.dx";
    public static final String URL_ALIPAY_WITH_HOLD = "/pay/alipayWithHold.dx";
    public static final String URL_ANSWER_QA = "/qa/answerQA.dx";
    public static final String URL_APP_LOG = "/log/appLog.dx";
    public static final String URL_ASSESS_TRUTH = "/truth/assessTruth.dx";
    public static final String URL_AUTH_ANSWER = "/female/authorization/authorizeAnswer.dx";
    public static final String URL_AUTH_JH_QUESTION = "/female/authorization/authorizeQuestion.dx";
    /**
     * Holds the same path as URL_PUTPHOTO further down. The two are independent constants.
     */
    public static final String URL_AUTH_PUT_PHOTO = "/female/space/putPhoto.dx";
    public static final String URL_AUTH_REAPPEND_TEMP_DATA = "/female/authorization/authorizeReAppendTemplate.dx";
    public static final String URL_BEFOREMSG = "/topic/getTopicMsgQuestions.dx";
    public static final String URL_CLIENT_UPGRADE = "/client/upgrade.dx";
    /**
     * Holds the same path as URL_SPACE_COLLECT further down, while URL_SPACE_CANCELCOLLECT is the
     * matching undo endpoint.
     */
    public static final String URL_COLLECT = "/space/collect.dx";
    public static final String URL_COMPLETEINFO = "/user/perfectInfo.dx";
    public static final String URL_DATE_SENDMATERIALMSG = "/plugin/beautifulDate/sendMaterialMsg.dx";
    /**
     * The eight datingBar paths share the /plugin/datingBar prefix. The field name
     * URL_DATING_BAR_SETHERATBEAT is spelled differently from its path, setHeartbeat.dx, and
     * references must use the field's spelling.
     */
    public static final String URL_DATING_BAR_CREATEROOM = "/plugin/datingBar/createRoom.dx";
    public static final String URL_DATING_BAR_GETQA = "/plugin/datingBar/getQA.dx";
    public static final String URL_DATING_BAR_GETUSERINFO = "/plugin/datingBar/getUserInfo.dx";
    public static final String URL_DATING_BAR_HASFREETIME = "/plugin/datingBar/hasFreeTime.dx";
    public static final String URL_DATING_BAR_LIGHTINGOFF = "/plugin/datingBar/lightingOff.dx";
    public static final String URL_DATING_BAR_PUTAUDIO = "/plugin/datingBar/putAudio.dx";
    public static final String URL_DATING_BAR_PUTVIDEO = "/plugin/datingBar/putVideo.dx";
    public static final String URL_DATING_BAR_SETHERATBEAT = "/plugin/datingBar/setHeartbeat.dx";
    public static final String URL_DATING_COMMENT = "/plugin/yuehui/respDateComment.dx";
    public static final String URL_DELETE_B_GIRL_TEMPLATE = "/plugin/yuehui/delBGirlTemplate.dx";
    public static final String URL_DELETE_MY_DYNAMIC = "/dynamic/delDynamicById.dx";
    /**
     * The dynamic paths are spread by name order. URL_PUT_DYNAMIC, URL_DELETE_MY_DYNAMIC and the
     * URL_GET_*DYNAMIC* constants all use /dynamic.
     */
    public static final String URL_DYNAMIC_GETDYNAMIC = "/dynamic/getDynamic.dx";
    public static final String URL_DYNAMIC_LIKEDYNAMIC = "/dynamic/likeDynamic.dx";
    public static final String URL_DYNAMIC_SENDGOUDA = "/dynamic/sendGouda.dx";
    public static final String URL_DYNAMIC_SENDZHAOHU = "/dynamic/sendZhaohu.dx";
    public static final String URL_ENCOUNTER_STRATEGY_TRIGGER = "/plugin/groupMsg/trigger.dx";
    public static final String URL_ESTABLISHINFO = "/user/establishInfo.dx";
    public static final String URL_EXIT_DATING = "/plugin/yuehui/exitDate.dx";
    /**
     * The fastMatch paths come in base and V1 forms for getUserList and preCondition. Each suffix
     * is a separate endpoint.
     */
    public static final String URL_FASTMATCH_GETUSERLIST = "/fastMatch/getUserList.dx";
    public static final String URL_FASTMATCH_GETUSERLISTV1 = "/fastMatch/getUserListV1.dx";
    public static final String URL_FASTMATCH_GETUSERSTATUS = "/fastMatch/getUserStatus.dx";
    public static final String URL_FASTMATCH_PRECONDITION = "/fastMatch/preCondition.dx";
    public static final String URL_FASTMATCH_PRECONDITIONV1 = "/fastMatch/preConditionV1.dx";
    public static final String URL_FIND_INTEREST = "/v1/findInterest.dx";
    public static final String URL_FMALE_AUTH_REPLY_PRAISE = "/female/authorization/authorizeRevolvePraise.dx";
    public static final String URL_GETFOLLOWTOPICCONTENT = "/topic/getFollowingTopicContent.dx";
    public static final String URL_GETINDEXLOCAL = "/topic/getTopicContentsLocal.dx";
    public static final String URL_GETINDEXRECOMMEND = "/topic/getIndexRecommend.dx";
    /**
     * The two recommendation paths carry a number and an optional V2 in the server path. These are
     * part of the endpoint name, and the constant must keep them exactly.
     */
    public static final String URL_GETINDEXRECOMMENDLASQ = "/topic/getIndexRecommend49231.dx";
    public static final String URL_GETINDEXRECOMMENDLASQV2 = "/topic/getIndexRecommend49231V2.dx";
    public static final String URL_GETMY_ALIPAY_SIGN = "/space/getMyAlipaySign.dx";
    public static final String URL_GETTOPICCONTENTDETAIL = "/topic/getTopicContentDetail.dx";
    /**
     * The /confidante paths for ranking, charm, activity and invitations are spread through this
     * list in name order.
     */
    public static final String URL_GET_ACTIVE = "/confidante/getActive.dx";
    public static final String URL_GET_ACTIVE_RANKING = "/confidante/activeRanking.dx";
    public static final String URL_GET_ALL_INTEREST = "/v1/getAllInterest.dx";
    public static final String URL_GET_ALL_TOPIC = "/topic/getAllTopic.dx";
    public static final String URL_GET_ALL_TOPIC_AND_COUNT = "/dynamic/getAllTopicAndCount.dx";
    public static final String URL_GET_B_LIST = "/plugin/beautifulDate/getDateList.dx";
    public static final String URL_GET_CHARM = "/confidante/getMyCharm.dx";
    public static final String URL_GET_CHARM_RANKING = "/confidante/charmRanking.dx";
    public static final String URL_GET_COUNT_RANKING = "/confidante/countRanking.dx";
    /**
     * B1, B2 and B2Q are three daily-recommend endpoints that differ only by suffix.
     */
    public static final String URL_GET_DAILY_RECOMMENDB1 = "/topic/getDailyRecommendB1.dx";
    public static final String URL_GET_DAILY_RECOMMENDB2 = "/topic/getDailyRecommendB2.dx";
    public static final String URL_GET_DAILY_RECOMMENDB2Q = "/topic/getDailyRecommendB2Q.dx";
    public static final String URL_GET_DYNAMICINDEX = "/dynamic/getDynamicIndex.dx";
    public static final String URL_GET_DYNAMICLIST_BY_TOPIC = "/dynamic/getDynamicListByTopic.dx";
    public static final String URL_GET_DYNAMICS = "/dynamic/getMyDynamics.dx";
    public static final String URL_GET_DYNAMIC_TOPICLIST = "/dynamic/getTopicList.dx";
    public static final String URL_GET_EVERYDAY_DYNAMICS = "/dynamic/getEveryDayDynamic.dx";
    public static final String URL_GET_GIFT_COUNT = "/toolKit/getGiftCount.dx";
    public static final String URL_GET_GIRL_ANSWER_DATE_HI = "/plugin/yuehui/getGirlAnswerDateHi.dx";
    public static final String URL_GET_GIRL_ANSWER_DATE_HI_LIST = "/plugin/yuehui/getGirlAnswerDateHiList.dx";
    public static final String URL_GET_GOLD_RANKING = "/confidante/goldRanking.dx";
    /**
     * The hiGirl paths include both base and V2 forms of getHiGirled and getHiGirling, and each is
     * a separate endpoint.
     */
    public static final String URL_GET_HIGIRLED = "/plugin/hiGirl/getHiGirled.dx";
    public static final String URL_GET_HI_GIRLED_V2 = "/plugin/hiGirl/getHiGirledV2.dx";
    public static final String URL_GET_HI_GIRLING_V2 = "/plugin/hiGirl/getHiGirlingV2.dx";
    public static final String URL_GET_INTEGRAL_AMOUNT = "/v1/getIntegralAmount.dx";
    public static final String URL_GET_INTEGRAL_HISTORY = "/v1/selectMyIntegralHistory.dx";
    public static final String URL_GET_INVITATION_STATUS = "/confidante/getMyInvitationStatus.dx";
    public static final String URL_GET_LIKELIST = "/msg/getCollectList.dx";
    public static final String URL_GET_LOVER_LETTER = "/plugin/loveLetter/get.dx";
    public static final String URL_GET_MY_CONFIDANTE = "/confidante/getMyConfidante.dx";
    public static final String URL_GET_MY_INVITES = "/user/getMyInvited.dx";
    public static final String URL_GET_MY_SCODE = "/score/getScore.dx";
    public static final String URL_GET_NOTICETASK_STATUS = "/confidante/getNoviceTaskStatus.dx";
    /**
     * Despite NOTIC in the field name, the path is getSystemMsg.dx under /msg.
     */
    public static final String URL_GET_NOTICLIST = "/msg/getSystemMsg.dx";
    public static final String URL_GET_NOTIFYLIKE = "/love/getNotifyLike.dx";
    public static final String URL_GET_OHTERS_DYNAMICS = "/dynamic/getOtherDynamics.dx";
    /**
     * The token path is under /pair, next to the pairing list and round-update paths such as
     * URL_GET_PAIR_LIST and URL_SELECT_ONE_CANDIDATE.
     */
    public static final String URL_GET_ONCE_TOKEN = "/pair/getOnceToken.dx";
    public static final String URL_GET_ONLINE_STATUS = "/dynamic/getOnlineStatus.dx";
    public static final String URL_GET_ONLINE_USER_LIST = "/dynamic/getOnlineUserList.dx";
    /**
     * The field name says PAIR_HEADER, but the path is randomNickName.dx under /user.
     */
    public static final String URL_GET_PAIR_HEADER = "/user/randomNickName.dx";
    public static final String URL_GET_PAIR_LIST = "/pair/generateUserPairRoundList.dx";
    public static final String URL_GET_PLUGIN_INFO = "/system/getPluginInfo.dx";
    /**
     * getRecommend.dx under /love differs from URL_PRAISE_GET_RECOMMEND under /main.
     */
    public static final String URL_GET_RECOMMEND = "/love/getRecommend.dx";
    public static final String URL_GET_RELATIONSHIP_STATUS = "/relationship/getRelationshipStatus.dx";
    /**
     * Holds the same path as URL_SPACE_GETGIFTLIST, while the neighbouring reward paths point
     * under /plugin/hiGirl.
     */
    public static final String URL_GET_REWARD_GIFT_LIST = "/space/getGiftList.dx";
    public static final String URL_GET_REWARD_GIRL_LIST = "/plugin/hiGirl/getHiBoiing.dx";
    public static final String URL_GET_REWARD_LIST = "/plugin/hiGirl/getHiGirling.dx";
    public static final String URL_GET_REWARD_THEME = "/plugin/hiGirl/getCategory.dx";
    /**
     * getTheCityUsers.dx exists under both /v1 here and /user in URL_USER_GETTHECITYUSERS, so the
     * two constants reach different endpoints.
     */
    public static final String URL_GET_THE_CITY_USERS = "/v1/getTheCityUsers.dx";
    /**
     * Holds the same path as URL_TOPIC_GETTOPICLIST further down. URL_GET_DYNAMIC_TOPICLIST uses
     * /dynamic instead.
     */
    public static final String URL_GET_TOPICLIST = "/topic/getTopicList.dx";
    public static final String URL_GET_TRUTH_PRICE = "/truth/getTruthPrice.dx";
    public static final String URL_GET_UNDONE_TASK = "/user/getUndoneUserTask.dx";
    /**
     * Reads /recommend/getUserTerm.dx, while URL_UPDATEUSERTERM writes to /recommend and
     * URL_UPTATETEEM to the /female/recommend variant.
     */
    public static final String URL_GET_USERTREM = "/recommend/getUserTerm.dx";
    public static final String URL_GET_VISITOR = "/msg/getVisitorList.dx";
    public static final String URL_GET_VOICE_DEMO = "/v1/getDemoAmr.dx";
    public static final String URL_GET_WISH_GIFT_LIST = "/space/getWishGiftList.dx";
    public static final String URL_GIFT_ASKFORGIFT = "/gift/askForGift.dx";
    /**
     * The girl date-template paths come as add, update and hasAdd forms, and there are two
     * different delete constants elsewhere, URL_DELETE_DATE_TEMP and URL_DELETE_B_GIRL_TEMPLATE.
     */
    public static final String URL_GIRL_DATE_TEMP = "/plugin/yuehui/girlAddDateTemp.dx";
    public static final String URL_GIRL_DATE_TEMP_UPDATE = "/plugin/yuehui/girlUpdateDateTemp.dx";
    public static final String URL_GIRL_GET_QUESTION = "/plugin/yuehui/girlGetQuestion.dx";
    public static final String URL_GIRL_PUBLISH_DATE = "/plugin/yuehui/girlPublishDateV2.dx";
    /**
     * step0.dx here is under /plugin/yuehui and differs from URL_SIGIN_STEP0 under /user.
     */
    public static final String URL_GIRL_PUBLISH_STEP0 = "/plugin/yuehui/step0.dx";
    public static final String URL_HAD_ADD_DATE_TEMP = "/plugin/yuehui/hadAddDateTemp.dx";
    public static final String URL_HASB_GIRL_ANSWER_TMEP = "/plugin/yuehui/hasBGirlAnswerTemplate.dx";
    public static final String URL_IDENTIFY_VIDEO = "/user/uploadVideoCertify.dx";
    public static final String URL_ID_VERIFY = "/user/idverify.dx";
    public static final String URL_INIT_LOVER_LETTER = "/plugin/loveLetter/init.dx";
    /**
     * The integral withdraw path uses /v1, while WITHDRAW_URL at the end uses /cash/wallet.
     */
    public static final String URL_INTEGRAL_WITH_DRAW = "/v1/integralWithdraw.dx";
    public static final String URL_INVITE_UPLOD_PIC = "/user/inviteUploadPhoto.dx";
    public static final String URL_IS_PHOTOPRAISE = "/space/isPhotoPraise.dx";
    public static final String URL_LBQTEMP_DATA = "/female/authorization/getHelloTemplateList.dx";
    public static final String URL_LIKEME = "/love/likeMe.dx";
    public static final String URL_LIKESOMEONE = "/love/likeSomeOne.dx";
    public static final String URL_LIKETOPICCONTENT = "/topic/likeTopicContent.dx";
    public static final String URL_LOGIN_GUIDE = "/user/loginGuide.dx";
    public static final String URL_LOG_MSGIN = "/log/msgInLog.dx";
    /**
     * The loveLetter paths use /plugin/loveLetter. This sendMsg.dx is separate from the /msg and
     * /lightTouch send paths.
     */
    public static final String URL_LOVER_LETTER_SEND_MSG = "/plugin/loveLetter/sendMsg.dx";
    /**
     * Block and report list changes use /relationship, while URL_SPACE_SAVEBLACKLIST and
     * URL_SPACE_DELBLACKLIST use /space for their own blacklist endpoints.
     */
    public static final String URL_MODIFY_BLACKLIST = "/relationship/modifyBlackList.dx";
    public static final String URL_MODIFY_REPORTLIST = "/relationship/modifyReportList.dx";
    public static final String URL_MSG_SAYHIDAYRECOMMEND = "/msg/sayHiDayRecommend.dx";
    public static final String URL_MSG_SAYHITOFOUR = "/msg/sayHiToFour.dx";
    public static final String URL_MSG_SENDGIFT = "/msg/sendGift.dx";
    public static final String URL_MSG_SEND_CARD = "/msg/sendFamousCard.dx";
    public static final String URL_MY_REWARD_GIRL_LIST = "/plugin/hiGirl/getHiBoied.dx";
    /**
     * Holds the same path as URL_SPACE_NOTESPRAISE further down.
     */
    public static final String URL_NOTE_PRAISE = "/space/notesPraise.dx";
    public static final String URL_PAYMENT_QUERY_ALL_PRODUCT = "/v1/queryAllProduct.dx";
    public static final String URL_PAY_BINDPTWC = "/pay/bindPtwc.dx";
    public static final String URL_PAY_FLOWERS = "/pay/pay.dx";
    /**
     * Holds the same path as URL_GET_ORDER_LIST.
     */
    public static final String URL_PAY_GETPOINTORDERLIST = "/pay/pointsOrderList.dx";
    public static final String URL_PAY_REDPACKETLIST = "/pay/redPacketList.dx";
    public static final String URL_PAY_VIPSTATUS = "/pay/vipStatus.dx";
    /**
     * The URL_PLUGIN_BEAUTIFULDATE_* names spell out their path segments in upper case, which
     * makes each constant easy to trace to its endpoint.
     */
    public static final String URL_PLUGIN_BEAUTIFULDATE_GETBEAUTIFULDATEINDEX = "/plugin/beautifulDate/getBeautifulDateIndex.dx";
    public static final String URL_PLUGIN_BEAUTIFULDATE_GETCOUNTDOWN = "/plugin/beautifulDate/getCountdown.dx";
    public static final String URL_PLUGIN_BEAUTIFULDATE_GETMYBEAUTIFULDATEHISTORY = "/plugin/beautifulDate/getMyBeautifulDateHistory.dx";
    public static final String URL_PLUGIN_BEAUTIFULDATE_GETNEWDATECOUNT = "/plugin/beautifulDate/getNewDateCount.dx";
    public static final String URL_PLUGIN_BEAUTIFULDATE_GETRINGLETINDEX = "/plugin/beautifulDate/getRingletIndex.dx";
    public static final String URL_PLUGIN_BEAUTIFULDATE_INVITED = "/plugin/beautifulDate/invited.dx";
    public static final String URL_PLUGIN_BEAUTIFULDATE_LIKEBEAUTIFULDATE = "/plugin/beautifulDate/likeBeautifulDate.dx";
    public static final String URL_PLUGIN_CUP2CUP_CUP2CUP = "/plugin/cup2cup/cup2cup.dx";
    public static final String URL_PLUGIN_YUEHUI_ANSWERYUIHUIQESTION = "/plugin/yuehui/answerYuehuiQestion.dx";
    public static final String URL_PLUGIN_YUEHUI_DELGIRLQUICKREPLY = "/plugin/yuehui/delGirlQuickReply.dx";
    public static final String URL_PLUGIN_YUEHUI_DIRECTCHAT = "/plugin/yuehui/directChat.dx";
    public static final String URL_PLUGIN_YUEHUI_FINDMANPUBLISHEDLIST = "/plugin/yuehui/findManPublishedList.dx";
    /**
     * FINDMANPUBLISHEDLIST and its V1 variant on this line are separate endpoints, as are
     * MANYINGYUELIST and its V2 below.
     */
    public static final String URL_PLUGIN_YUEHUI_FINDMANPUBLISHEDLISTV1 = "/plugin/yuehui/findManPublishedListV1.dx";
    public static final String URL_PLUGIN_YUEHUI_GETGIRLQUICKREPLY = "/plugin/yuehui/getGirlQuickReply.dx";
    public static final String URL_PLUGIN_YUEHUI_GETNOREPLYDATE = "/plugin/yuehui/getNoReplyDate.dx";
    public static final String URL_PLUGIN_YUEHUI_GETRECOMMENDGIRLDATE = "/plugin/yuehui/getRecommendGirlDate.dx";
    public static final String URL_PLUGIN_YUEHUI_MANRESPONSEMEET = "/plugin/yuehui/manResponseMeet.dx";
    public static final String URL_PLUGIN_YUEHUI_MANYINGYUEDETAIL = "/plugin/yuehui/manYingyueDetail.dx";
    public static final String URL_PLUGIN_YUEHUI_MANYINGYUELIST = "/plugin/yuehui/manYingyueList.dx";
    public static final String URL_PLUGIN_YUEHUI_MANYINGYUELISTV2 = "/plugin/yuehui/manYingyueListV2.dx";
    public static final String URL_PLUGIN_YUEHUI_SAYHELLO = "/plugin/yuehui/sayHello.dx";
    public static final String URL_PLUGIN_YUEHUI_SETBGIRLTEMPLATE = "/plugin/yuehui/setBGirlTemplate.dx";
    public static final String URL_PLUGIN_YUEHUI_UPLOADGIRLANSWERDATEHIV1 = "/plugin/yuehui/uploadGirlAnswerDateHiV1.dx";
    public static final String URL_PLUGIN_YUEHUI_UPLOADGIRLQUICKREPLY = "/plugin/yuehui/uploadGirlQuickReply.dx";
    public static final String URL_POINT_GETPOINTHISTORYLIST = "/point/getPointHistoryList.dx";
    public static final String URL_POINT_GETTASKLIST = "/point/getTaskList.dx";
    public static final String URL_POPULARITY_EXCHANGEPRIVILEGE = "/popularity/exchangePrivilege.dx";
    public static final String URL_POPULARITY_GETALLUSERTASKS = "/popularity/getAllUserTasks.dx";
    public static final String URL_POPULARITY_GETMYPOPULARITY = "/popularity/getMyPopularity.dx";
    public static final String URL_POPULARITY_GETMYUNDONETASKS = "/popularity/getMyUndoneTasks.dx";
    /**
     * The /main paths here, for recommend, notify, praise and revolvePraise, are separate from the
     * /love and /pair paths with similar names.
     */
    public static final String URL_PRAISE_GET_RECOMMEND = "/main/getRecommend.dx";
    public static final String URL_PRAISE_GET_USERNOTI = "/main/getUserNotify.dx";
    public static final String URL_PRAISE_PRAISE = "/main/praise.dx";
    public static final String URL_PRAISE_REVOLVEPRAISE = "/main/revolvePraise.dx";
    public static final String URL_PRINT_LOG = "/log/printLog.dx";
    /**
     * Holds the same path as URL_AUTH_PUT_PHOTO.
     */
    public static final String URL_PUTPHOTO = "/female/space/putPhoto.dx";
    public static final String URL_PUT_DYNAMIC = "/dynamic/putDynamic.dx";
    public static final String URL_PUT_REWARD = "/plugin/hiGirl/addGirlAnswerOrder.dx";
    /**
     * The tool reward paths use /tool, separate from the hiGirl reward paths under /plugin/hiGirl.
     */
    public static final String URL_PUT_REWARD_TOOL = "/tool/uploadSeduceMaterial.dx";
    public static final String URL_QA_ANSWERTALKQA = "/qa/answerTalkQA.dx";
    public static final String URL_QA_GETUSERTALKQA = "/qa/getUserTalkQa.dx";
    public static final String URL_QUICKLOOK = "/love/quickLook.dx";
    public static final String URL_READ_NOTIFY = "/main/readNotify.dx";
    public static final String URL_REAPPEND_TEMP_DATA = "/female/authorization/getReAppendTemplate.dx";
    public static final String URL_RECOMMEND = "/recommend/recommend.dx";
    public static final String URL_RECOMMENDAREA = "/love/recommendArea.dx";
    public static final String URL_RECOMMEND_NOTES = "/recommend/recommendNotes.dx";
    public static final String URL_REDPACKET_SERVICE = "/redPacket/toVerifyTask.dx";
    /**
     * Holds the same path as URL_USER_REGISTERSCV2.
     */
    public static final String URL_REGISTER = "/user/register.dx";
    public static final String URL_RELEASE_LOVER_LETTER = "/plugin/loveLetter/release.dx";
    public static final String URL_REPLY_LETTER = "/plugin/loveLetter/replyLetter.dx";
    public static final String URL_REPLY_TRUTH = "/truth/replyTruth.dx";
    public static final String URL_REPORT_REPORTCONTENT = "/report/reportContent.dx";
    public static final String URL_REPORT_REPORTUSER = "/report/reportUser.dx";
    public static final String URL_RESET_PWD = "/user/resetPassword.dx";
    public static final String URL_RESET_PWD_GET_CODE = "/user/backPasswordValidate.dx";
    public static final String URL_RESPONSE_DATE_CHAT = "/plugin/beautifulDate/responseDating.dx";
    public static final String URL_REWARD = "/plugin/hiGirl/reward.dx";
    public static final String URL_REWARD_LAYOUT_ITEM = "/plugin/hiGirl/get.dx";
    public static final String URL_SAVE_MOBILE_NO = "/v1/saveMobileNo.dx";
    /**
     * Holds the same path as SAY_HI_NEW; both constants reach one endpoint.
     */
    public static final String URL_SAY_HI = "/msg/sayHi.dx";
    public static final String URL_SCORE = "/score/score.dx";
    public static final String URL_SCORE_USERLIST = "/score/getScoreUserList.dx";
    public static final String URL_SELECT_FAMALE = "/plugin/yuehui/selectFemale.dx";
    public static final String URL_SELECT_LABLE = "/plugin/yuehui/selectLabel.dx";
    public static final String URL_SELECT_ONE_CANDIDATE = "/pair/updateUserRound.dx";
    public static final String URL_SENDNOTES = "/recommend/sendNotes.dx";
    public static final String URL_SENDPHOTONOTES = "/recommend/sendPhotoNotes.dx";
    public static final String URL_SEND_DIARY = "/plugin/beautifulDate/sendDiary.dx";
    public static final String URL_SEND_TEMPLATEMSG = "/main/sendTemplateMsg.dx";
    public static final String URL_SET_PUSH_SERVER = "/user/setPushServer.dx";
    public static final String URL_SPACE_ANSWER = "/qa/answer.dx";
    public static final String URL_SPACE_CANCELCOLLECT = "/space/cancelCollect.dx";
    /**
     * Holds the same path as URL_COLLECT.
     */
    public static final String URL_SPACE_COLLECT = "/space/collect.dx";
    public static final String URL_SPACE_DELBLACKLIST = "/space/delBlackList.dx";
    /**
     * Despite the SPACE in its name, the photo delete path is under /user.
     */
    public static final String URL_SPACE_DELPHOTO = "/user/delUserPhoto.dx";
    public static final String URL_SPACE_DELUSERNOTES = "/space/delUserNotes.dx";
    public static final String URL_SPACE_GETCOLLECTME = "/space/getCollectMe.dx";
    public static final String URL_SPACE_GETCOMMENDREASON = "/space/getCommendReason.dx";
    /**
     * The common QA, random question and per-user QA paths use /qa even though their names start
     * with URL_SPACE_.
     */
    public static final String URL_SPACE_GETCOMMONQA = "/qa/getCommonQA.dx";
    public static final String URL_SPACE_GETCOMMONQALIST = "/qa/getCommonQAList.dx";
    public static final String URL_SPACE_GETILIKEUSERINFO = "/space/getILikeUserInfo.dx";
    public static final String URL_SPACE_GETMECOLLECT = "/space/getMeCollect.dx";
    public static final String URL_SPACE_GETMEDALLIST = "/space/getMedalList.dx";
    public static final String URL_SPACE_GETMENOTESLIST = "/space/getMeNotesList.dx";
    public static final String URL_SPACE_GETMEQALIST = "/qa/getMeQAList.dx";
    public static final String URL_SPACE_GETMEUSERINFO = "/space/getMeUserInfo.dx";
    public static final String URL_SPACE_GETPERSONALDATAOPTIONS = "/space/getPersonalDataOptions.dx";
    public static final String URL_SPACE_GETQABYID = "/qa/getQAById.dx";
    public static final String URL_SPACE_GETRANDOMQUESTION = "/qa/getRandomQuestion.dx";
    public static final String URL_SPACE_GETUSERBLACKLIST = "/space/getUserBlackList.dx";
    /**
     * The path ends in getUserInfo1.dx, with a trailing digit that is part of the endpoint name.
     */
    public static final String URL_SPACE_GETUSERINFO = "/space/getUserInfo1.dx";
    public static final String URL_SPACE_GETUSERNOTESLIST = "/space/getUserNotesList.dx";
    public static final String URL_SPACE_GETUSERQUESTION = "/qa/getUserQuestion.dx";
    public static final String URL_SPACE_GETUSERRECEIVEGIFTLIST = "/space/getUserReceiveGiftList.dx";
    public static final String URL_SPACE_GETUSERTAGLIST = "/space/getUserTagList.dx";
    public static final String URL_SPACE_INVITEPERFECTINFO = "/space/invitePerfectInfo.dx";
    /**
     * Holds the same path as URL_NOTE_PRAISE.
     */
    public static final String URL_SPACE_NOTESPRAISE = "/space/notesPraise.dx";
    public static final String URL_SPACE_PHOTOPRAISE = "/space/photoPraise.dx";
    public static final String URL_SPACE_SAVEBLACKLIST = "/space/saveBlackList.dx";
    public static final String URL_SPACE_SENDINVITELETTER = "/space/sendInviteLetter.dx";
    public static final String URL_SPACE_UPDATEILIKEUSERINFO = "/space/updateILikeUserInfo.dx";
    public static final String URL_SPACE_UPDATEINTERESTS = "/space/updateInterests.dx";
    public static final String URL_SPACE_UPDATENEWINFO = "/space/updateNewInfo.dx";
    public static final String URL_SPACE_UPDATEPASSWORD = "/space/updatePassword.dx";
    public static final String URL_SPACE_UPDATEUSERINFO = "/space/updateUserInfo.dx";
    public static final String URL_SPACE_UPDATEUSERSIGN = "/space/updateUserSign.dx";
    public static final String URL_SPACE_UPDATEUSERTAG = "/space/updateUserTag.dx";
    public static final String URL_SPACE_UPDATEUSERWISHGIFT = "/space/updateUserWishGift.dx";
    public static final String URL_START_HIGIRL = "/plugin/hiGirl/start.dx";
    public static final String URL_START_TRUTH = "/truth/startTruth.dx";
    /**
     * The four /strategy paths sit together because of name order, and are separate from
     * URL_ENCOUNTER_STRATEGY_TRIGGER under /plugin/groupMsg.
     */
    public static final String URL_STRATEGY_PREPARETALKANSWERTOFANS = "/strategy/prepareTalkAnswerToFans.dx";
    public static final String URL_STRATEGY_SENDDATINGTOFANS = "/strategy/sendDatingToFans.dx";
    public static final String URL_STRATEGY_SENDGIFTTOGIRL = "/strategy/sendGiftToGirl.dx";
    public static final String URL_STRATEGY_TRIGGERPLUS = "/strategy/triggerPlus.dx";
    public static final String URL_SUPPLEY_TRUTH = "/truth/supplyTruth.dx";
    public static final String URL_SYSTEM_LIVE = "/system/userLively.dx";
    public static final String URL_TAKE_INVITATION_RECORD = "/confidante/takeInvitationRecord.dx";
    public static final String URL_TOOL_GETINTERESTTOOLCONFIG = "/tool/getInterestToolConfig.dx";
    public static final String URL_TOOL_GETMYINTERESTTOOLSETTINGS = "/tool/getMyInterestToolSettings.dx";
    public static final String URL_TOOL_REWARD_DELETE = "/tool/delMySeduceMaterial.dx";
    public static final String URL_TOOL_REWARD_LIST = "/tool/getMySeduceMaterialList.dx";
    public static final String URL_TOOL_SETMYINTERESTTOOLSETTINGS = "/tool/setMyInterestToolSettings.dx";
    public static final String URL_TOPIC_DELTOPICCONTENTBYID = "/topic/delTopicContentById.dx";
    /**
     * getDiscoverByTopic.dx without the trailing Last, unlike URL_TOPIC_GETDISCOVERBYTOPIC_NOTIFY.
     */
    public static final String URL_TOPIC_GETDISCOVERBYTOPIC = "/topic/getDiscoverByTopic.dx";
    public static final String URL_TOPIC_GETHERSPACETOPIC = "/topic/getHomePageTopicContents.dx";
    /**
     * Holds the same path as URL_GET_TOPICLIST.
     */
    public static final String URL_TOPIC_GETTOPICLIST = "/topic/getTopicList.dx";
    public static final String URL_TOPIC_GETTOPICMSGQUSB = "/topic/getTopicMsgQusB.dx";
    public static final String URL_TOPIC_PUTTOPICCONTENT = "/topic/putTopicContent.dx";
    /**
     * The field name ends in _JIJIAN, but the path is putTopicVideo.dx, separate from
     * putTopicContent.dx on the previous line.
     */
    public static final String URL_TOPIC_PUTTOPICCONTENT_JIJIAN = "/topic/putTopicVideo.dx";
    public static final String URL_TOPIC_SENDTOPICMSG = "/topic/sendTopicMsg.dx";
    public static final String URL_TRIGGER_ONE_ZHUI = "/trigger/oneZhui.dx";
    public static final String URL_TRIGGER_RED_MAN = "/trigger/giftRedMan.dx";
    /**
     * Holds the same path as URL_POSTCARD.
     */
    public static final String URL_TRPLY_TOMAIL = "/plugin/loveLetter/getMyLetter.dx";
    public static final String URL_UNFOLLOW = "/relationship/unfollow.dx";
    public static final String URL_UPLOADVIDEO_LOVER_LETTER = "/plugin/loveLetter/putVedio.dx";
    /**
     * A complete URL with its own host and no .dx suffix. It lies outside the channel selection of
     * getVideoUploadHost, is not affected by URL_VIDEO_UPLOAD_HOST, and must not have host() put
     * in front of it.
     */
    public static final String URL_UPLOADVIDEO_LOVER_LETTER_NEW_SERVER = "http://vupload.corpsite.example/upload";
    public static final String URL_UPLOADVOICE_LOVER_LETTER = "/plugin/loveLetter/putAudio.dx";
    public static final String URL_UPLOAD_GIRL_ANSWER_DATE_HI = "/plugin/yuehui/uploadGirlAnswerDateHi.dx";
    public static final String URL_UPLOAD_GIRL_DATE = "/plugin/yuehui/uploadGirlDate.dx";
    public static final String URL_UPLOAD_IDNO = "/user/uploadCard.dx";
    /**
     * The /upload image and video paths, like URL_UPLOADVOICE_DYNAMIC, are relative. They are
     * joined to whichever host string the caller chooses.
     */
    public static final String URL_UPLOAD_UPLOADIMAGE = "/upload/uploadImage.dx";
    public static final String URL_UPLOAD_UPLOADVEDIO = "/upload/uploadVedio.dx";
    /**
     * The field name is spelled URL_UPTATETEEM, and the path is the /female variant of
     * URL_UPDATEUSERTERM's path.
     */
    public static final String URL_UPTATETEEM = "/female/recommend/updateUserTerm.dx";
    public static final String URL_USERDATA = "/user/userData.dx";
    public static final String URL_USER_BACKRUN = "/user/backRun.dx";
    public static final String URL_USER_EXITAPP = "/user/exitApp.dx";
    public static final String URL_USER_GETMOODLABEL = "/user/getMoodLabel.dx";
    public static final String URL_USER_GETTHECITYUSERS = "/user/getTheCityUsers.dx";
    public static final String URL_USER_GETUSERBIGICON = "/user/getUserBigIcon.dx";
    public static final String URL_USER_GETUSERBYDEVICEID = "/user/getUserByDeviceId.dx";
    public static final String URL_USER_GETUSERVIPMARK = "/user/getUserVipMark.dx";
    public static final String URL_USER_PUTMOODLABEL = "/user/putMoodLabel.dx";
    public static final String URL_USER_THIRDPARTYLOGIN = "/user/thirdPartyLogin.dx";
    public static final String URL_VEDIO_TEMLATE = "/female/user/vedioShow.dx";
    public static final String URL_VIDEO_CETIFY_RECORD = "/gift/videoCertifyRecord.dx";
    public static final String URL_WECHAT_AUTH = "/user/authWeiXin.dx";
    public static final String URL_WEIGUAN_PAY = "/plugin/hiGirl/weiGuanPay.dx";
    public static final String URL_WONDERFUL_REVIEW = "/plugin/hiGirl/wonderfulReview.dx";
    /**
     * USER_SETFAVORITETOPIC and WITHDRAW_URL lack the URL_ prefix but are relative paths like the
     * rest, joined to a host string in the same way.
     */
    public static final String USER_SETFAVORITETOPIC = "/user/setFavoriteTopic.dx";
    public static final String WITHDRAW_URL = "/cash/wallet/walletIndex.dx";

}
