/*
 * Holds the app's shared constants: absolute addresses of the web, API and image hosts, relative
 * endpoint paths for the patient API, an audio recording limit and an audio storage directory.
 * Fields of the nested interface are implicitly public, static and final, so callers read them as
 * Common.Constant.NAME. The relative paths have no leading slash and API_URL ends in one, so plain
 * concatenation joins them with a single separator. Every field except AUDIO_SAVE_DIR is a
 * constant expression. Reading AUDIO_SAVE_DIR initializes the interface and calls FileUtils.getDir
 * at that moment, which reading the other fields does not do.
 */
package cn.dradavel.common.common;

import cn.dradavel.common.utils.FileUtils;

/**
 * 通用常量
 *
 */
public class Common {

    //app相关常量
    public interface Constant {
        /**
         * Base for the relative paths below; its trailing slash is what separates it from a path
         * such as patient/login when the two are concatenated.
         */
        String API_URL = "https://api.service.example/";
        String VIP_API_URL = "https://web.service.example/vip/introduce";
        /**
         * Ends with an open uid= query parameter, so the uid value is appended directly, with no
         * separator of its own.
         */
        String ANALYSIS_URL = "https://api.service.example/data/index?uid=";
        /**
         * Both front-end view addresses end in a slash, so an item id appended to them becomes the
         * last path segment.
         */
        String FRONTED_NEWS_API_URL = "https://web.service.example/news/view/";  //网站发送给服务器的地址（前端用）
        String FRONTED_EXPERT_API_URL = "https://web.service.example/expert/view/";

        /**
         * Image paths returned by the server are appended to this prefix.
         */
        String IMAGE_PRE_URL = "https://pic.service.example/uploads/"; //图片外网url前缀
        /**
         * The upload addresses are absolute and point at the image host, not at API_URL, so they
         * are used as they stand rather than joined to a base.
         */
        String UPLOAD_AVATAR_URL = "https://pic.service.example/upload/icon"; //头像上传地址
        String UPLOAD_REPORT_URL = "https://pic.service.example/upload/report"; //参考化验单上传地址
        String UPLOAD_FAMILY_REPORT_URL = "https://pic.service.example/upload/familyreport";//家庭档案上传地址
        String UPLOAD_VOICE_URL = "https://pic.service.example/upload/mp3"; //语音文件上传地址
        String UPLOAD_VIDEO_URL = "https://pic.service.example/upload/uploadmedia"; //视频文件上传地址
        String UPLOAD_VIDEO_THUMB_URL = "https://pic.service.example/upload/uploadsubmedia"; //视频缩略图文件上传地址

        /* 接口 */
        String LOGIN_URL = "patient/login"; //登录接口
        String REGISTER_URL = "patient/register"; //注册接口
        String FAST_LOGIN_URL = "patient/outh"; // 快速登录/注册
        String CHECK_THIRD_LOGIN_URL = "patient/gettoken"; // 三方登陆检测接口
        String BIND_THIRD_LOGIN_URL = "patient/bindthreelogin"; // 三方登陆绑定接口
        String GETSMS_URL = "patient/getsms"; //获取短信验证码接口
        String CHECK_SMS_URL = "patient/checkcode"; //校验短信验证码接口
        String UPDATE_USER_INFO_URL = "patient/update"; //完善基本信息接口
        String USER_INFO_URL = "patient/show"; //获取用户基本信息接口
        String VERSION_UPDATE_URL = "version/index"; //获取app升级信息接口
        String UPDATE_XY_NUMBER_URL = "version/addfishid"; //更新号码接口
        String GET_SERVICE_INFO_URL = "advice/link"; //获取专家服务推介信息接口
        String GET_SHARE_INFO_URL = "version/share"; //获取分享信息接口
        String POST_TOKEN_URL = "patient/savexinge"; //提交推送token接口
        String PROJECT_INDEX_URL = "project/index"; //获取项目服务
        String PROJECT_DETAIL_URL = "project/view"; //获取项目详情
        String NEWS_CATEGORY_URL = "news/category"; //获取新闻分类
        String NEWS_URL = "news/list"; //获取新闻列表
        String EXPERT_URL = "expert/index"; //获取专家列表
        String COMMON_QUESTION_URL = "faq/index"; //获取常见问题列表
        String MSG_CENTER_URL = "message/index"; //获取消息中心列表
        String FEEDBACK_URL = "advice/index"; //提交意见反馈
        String UNREAD_MSG_URL = "message/unreadcount"; //未读消息数

        String UPDATE_FAMILY_HIS_URL = "familyhistory/add"; //更新家族史
        String FAMILY_HIS_URL = "familyhistory/show"; //获取家族史

        String SELECT_SCHEDULE_URL = "patientconsultation/select"; //选择门诊
        String CHECK_SCHEDULE_STATE_URL = "patientconsultation/isselect"; //检测当前有无已选的门诊
        String QUERY_SCHEDULE_URL = "patientconsultation/list"; //查询某个门诊
        String QUERY_SCHEDULE_BY_ID_URL = "patientconsultation/list2"; //查询门诊详情（用于聊天）
        String DELETE_CONSULT_URL = "patientconsultation/deleteconsultation"; //删除无效的门诊咨询
        String CHANGE_CONSULT_STATUS_URL = "patientconsultation/changestatus"; //修改咨询状态
        /**
         * GET_CALLNUMBER_URL shares the patientconsultation resource with the entries above, while
         * the two order paths sit under pay/.
         */
        String GET_CALLNUMBER_URL = "patientconsultation/getnumber";
        String ALI_PAY_URL = "pay/alipayorder";
        String WX_PAY_URL = "pay/wxpayorder";


        /**
         * Each read path here has a write counterpart below on the same resource, formed by
         * prefixing the last segment with update, e.g. patientpasthistory/maninfo and
         * patientpasthistory/updatemaninfo; renaming one of a pair means checking the other.
         */
        String MAN_BASIC_INFO_URL = "patient/maninfo"; //获取男性基本档案
        String MAN_FORMERLY_INFO_URL = "patientpasthistory/maninfo"; //获取男性既往史
        String MAN_MARRY_INFO_URL = "patientobstericalhistory/maninfo"; //获取男性婚育史
        String MAN_TADPOLE_INFO_URL = "patientother/maninfo"; //获取蝌蚪图信息
        String WOMAN_BASIC_INFO_URL = "patient/womaninfo"; //获取女性基本档案
        String WOMAN_MENSTRUAL_HIS_INFO_URL = "patientmenstrualhistory/womaninfo"; //获取月经史
        String WOMAN_FORMERLY_HIS_INFO_URL = "patientpasthistory/womaninfo"; //获取既往史
        String WOMAN_GYNAECOLOGY_HIS_INFO_URL = "patientother/womaninfo"; //获取妇科检查史
        String WOMAN_MARRY_HIS_INFO_URL = "patientobstericalhistory/womaninfo"; //获取婚育史

        String UPDATE_MAN_FORMERLY_INFO_URL = "patientpasthistory/updatemaninfo"; //更新男性既往史
        String UPDATE_MAN_MARRY_INFO_URL = "patientobstericalhistory/updatemaninfo"; //更新男性婚育史
        String UPDATE_WOMAN_FORMERLY_HIS_INFO_URL = "patientpasthistory/updatewomaninfo"; //更新女性既往史
        String UPDATE_WOMAN_GYNAECOLOGY_HIS_INFO_URL = "patientother/updatewomaninfo"; //更新女性妇科检查史
        String UPDATE_WOMAN_MARRY_HIS_INFO_URL = "patientobstericalhistory/updatewomaninfo"; //更新女性婚育史
        String UPDATE_WOMAN_MENSTRUAL_HIS_INFO_URL = "patientmenstrualhistory/updatewomaninfo"; //更新女性月经史
        /**
         * Unlike the other writes, this one sits under patient/, and its note says it also carries
         * the tadpole data that MAN_TADPOLE_INFO_URL reads from patientother/.
         */
        String UPDATE_BASIC_INFO_URL = "patient/updatewomaninfo"; //更新女性基本信息（包括蝌蚪图信息）

        String REPORT_LIST_URL = "patientreportfiles/list"; //报告夹列表
        String REPORT_LIST_INFO_URL = "patientreportfiles/listinfo"; //报告夹列表（详细）
        String MY_CONSULT_LIST_URL = "patientconsultation/mylist3"; //门诊咨询信息列表（从一个用户过滤出来的并且全部状态）
        String PATIENT_UNREAD_MSG_URL = "patientreportfiles/unread"; //对于的未读信息
        /**
         * The _date variants of the report and family archive lists are separate endpoints from
         * the undated REPORT_LIST_INFO_URL and FAMILY_REPORT_LIST_URL.
         */
        String PATIENT_REPORT_LIST_BY_DATE_URL = "patientreportfiles/listinfo_date"; //根据日期查询报告夹列表
        String SET_READ_URL = "patientreportfiles/setread"; //报告夹列表置为已读
        String FAMILY_REPORT_LIST_URL = "patientreportfiles/getfamilyreport"; //获取家庭档案列表
        String FAMILY_REPORT_LIST_BY_DATE_URL = "patientreportfiles/getfamilyreport_date"; //根据日期获得家庭档案列表
        String DELETE_FAMILY_REPORT_URL = "patientreportfiles/delfamilyreport"; //删除家庭档案

        String CHAT_LIST_URL = "patientreportfiles/chatlist"; //获取聊天记录
        String SET_WEIGHT_BMI= "menses/bmiedit";//设置体重., 获取BMI
        String SET_PERIOD_URL = "menses/recordset";
        String GET_PERIOD_URL = "menses/recordread";
        String SET_CYCLE_URL = "menses/setting";

        /**
         * temperget3 and temperset2 are a different read/write pair from the unsuffixed temperget
         * and temperset below, so the two pairs address separate endpoints.
         */
        String GET_TEMP_AND_LH_URL = "menses/temperget3";
        String SET_TEMP_AND_LH_URL = "menses/temperset2";

        String GET_TEMP_URL = "menses/temperget";
        String SET_TEMP_URL = "menses/temperset";

        //双工咨询
        String SELECT_DIPIN_SCHEDULE_URL = "patientconsultation/select2";
        //语音
        String SET_VOICE_READ_URL = "patientreportfiles/click"; //设置语音已读
        /**
         * Binding, unbinding and both doctor lists all live under the doctorbind resource.
         */
        String UNBIND_DOCTOR_URL = "doctorbind/untying"; //解绑
        String BIND_DOCTOR_URL = "doctorbind/bind";  //绑定
        String BIND_DOCTOR_INFO_URL = "doctorbind/info"; //获取已绑定医生列表
        String BIND_DOCTOR_LIST_URL = "doctorbind/lists"; //获取医生列表（可绑定的）

        String VOICE_LIST_URL = "patientreportfiles/audiolist";  //语音会话列表
        String DELETE_REPORT_VOICE_URL = "patientreportfiles/delreport"; //（语音和视频）删除会话
        String GET_AGREEMENT_URL = "version/agreement";  //获取服务协议url
        //门诊语音的一些常量
        int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 2 * 60; //录音的最大时间

        //存储路径
        String AUDIO_SAVE_DIR = FileUtils.getDir("xy280_audio"); //语音文件保存

    }

}
