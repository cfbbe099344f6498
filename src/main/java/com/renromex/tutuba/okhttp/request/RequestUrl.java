/*
 * Holds the complete endpoint addresses for several backend services, grouped into static nested
 * classes of RequestUrl. Every public constant is built the same way: AppConstants.SERVER_DOMAIN,
 * then that group's private SERVICE_PREFIX, then an endpoint path, joined by plain string
 * concatenation with no separator added. There are no methods and no mutable state. The one value
 * shared by every group is SERVER_DOMAIN, so changing it moves every address at once. Callers read
 * a value such as RequestUrl.UserService.LOGIN directly, and nothing has to be called or set up
 * first beyond normal class initialization.
 */
package com.renromex.tutuba.okhttp.request;

import com.renromex.tutuba.constant.AppConstants;

/**
 * Declares no fields or methods of its own, only static nested groups, so code names a constant by
 * group and field. No constructor is written, so Java supplies a public no-argument one, but an
 * instance carries no data. Some simple names occur in more than one group: TRANSFER in
 * DeviceService and ProjectService, REPLY_LIST in BusinessSchoolService and ProjectService, and
 * ENROLL in BusinessSchoolService and ProjectService. They hold different addresses, so keep the
 * group qualifier when referencing or statically importing them. If SERVER_DOMAIN is a
 * compile-time constant, javac copies each URL string into the classes that read it, and those
 * classes must be recompiled after the domain changes.
 */
public class RequestUrl {

    /**
     * Smallest group: one address under /official-service, which resolves to SERVER_DOMAIN
     * followed by /official-service/contactinfo/insert. As a static nested class it needs no
     * RequestUrl instance. The JVM initializes it separately from the other groups, so its string
     * is computed on its own schedule. If SERVER_DOMAIN is not a compile-time constant, that
     * happens the first time this class's field is read.
     */
    public static class OfficialService {
        /**
         * Private, so only this group can read it. Every other group declares its own
         * SERVICE_PREFIX with the same name, and they never clash because each is scoped to its
         * own class. As a static final String initialized from a literal, it is a constant
         * variable, so its value is fixed before any URL below is computed. The leading slash is
         * the only thing separating it from SERVER_DOMAIN, because concatenation inserts nothing.
         * A SERVER_DOMAIN ending in a slash would therefore produce two slashes in every address
         * of this group.
         */
        private static final String SERVICE_PREFIX = "/official-service";
        //提交联系信息
        public final static String BUY_PUTTY_POWDER_DATA = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/contactinfo/insert";
    }

    /**
     * Groups the addresses of the /safetyHelmet-service backend. Its paths fall under five
     * second-level segments: /servers, /ServicesUseSummary, /servicesUse, /bootLanguage and
     * /equipmentTrajectory. /ServicesUseSummary and /servicesUse differ in letter case as well as
     * length. The URI standard treats path text as case-sensitive, so each segment must be kept
     * exactly as written. The class name says SafeHelmet while the prefix says safetyHelmet; only
     * the prefix string affects the address that is produced.
     */
    public static class SafeHelmetService {
        /**
         * Joined after SERVER_DOMAIN and before each endpoint path. Worked example for DURATION:
         * SERVER_DOMAIN + "/safetyHelmet-service" + "/servicesUse/getCurrentDate" gives the domain
         * followed by /safetyHelmet-service/servicesUse/getCurrentDate. Replacing this one literal
         * re-routes every address in the group, including the order and trajectory endpoints,
         * because all of them read this field rather than repeating the text.
         */
        private static final String SERVICE_PREFIX = "/safetyHelmet-service";
        //定制服务列表
        public final static String CUSTOMIZE_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/servers/getSystemList";
        //定制服务下单
        public final static String CUSTOMIZE_PAY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/servers/serverCustom/create/order";
        //固定服务列表
        public final static String FIXED_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/servers/getList";
        //固定服务详情
        public final static String FIXED_ITEM = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/servers/selectDetailById";
        //固定服务下单
        public final static String FIXED_PAY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/servers/servers/create/order";
        //套餐使用汇总列表
        public final static String PACKAGE_USED = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/ServicesUseSummary/selectServicesUseSummaryList";
        //套餐使用详情
        public final static String PACKAGE_ENABLE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/ServicesUseSummary/getDetails";
        //服务时长
        public final static String DURATION = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/servicesUse/getCurrentDate";
        //删除云空间
        public final static String DELETE_CLOUD_SPACE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/servicesUse/deleteCloudSpace";
        //年度服务列表
        public final static String ANNUAL_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/servers/getAnnualList";
        //添加开机语
        public final static String GREETINGS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/bootLanguage/addBootLanguage";
        //设备轨迹
        public final static String TRACE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/equipmentTrajectory/findDetailById";
        //在线设备位置
        public final static String DEVICE_LOCATION = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/equipmentTrajectory/getAllOnLineDevice";
        //查询设备开机语
        public final static String DEVICE_GREETINGS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/bootLanguage/queryBootLanguage";
    }

    /**
     * Groups the course addresses of /businessSchool-service. Reads and writes go to different
     * controllers. COURSE_ALL, COURSE_DETAIL and COURSE_SEARCH use /course, while COURSE_ADD,
     * COURSE_MODIFY, COURSE_DELETE, every chapter edit and every teacher edit use
     * /BusinessSchoolCourse. Teacher data is also reachable through two different paths:
     * COURSE_TEACHER_INTRODUCTION under /Teacher and TEACHER_INFO under /BusinessSchoolCourse.
     * Chapter data likewise comes from two: COURSE_CHAPTER under /courseChapter and CHAPTER_LIST
     * under /BusinessSchoolCourse. Changing one of each pair leaves the other untouched.
     * Controller names mix lower and upper camel case and must stay exactly as written.
     */
    public static class BusinessSchoolService {
        /**
         * Worked example for COURSE_CHAPTER: SERVER_DOMAIN + "/businessSchool-service" +
         * "/courseChapter/findAllCourseChapterById" gives the domain followed by
         * /businessSchool-service/courseChapter/findAllCourseChapterById. Every constant in this
         * group goes through this prefix, so the course, comment, reply, collection, like, reward,
         * enrolment and history endpoints all move together if it changes. CATAGORY is a field
         * name only; the path it holds is /courseType/selectAllCourseAchieveType.
         */
        private static final String SERVICE_PREFIX = "/businessSchool-service";
        //课程类型
        public final static String CATAGORY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/courseType/selectAllCourseAchieveType";
        //全部课程
        public final static String COURSE_ALL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/course/findAllCourse";
        //根据类型获取课程
        public final static String COURSE_BYTYPE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/course/findAllCourseByType";
        //用户已报名课程
        public final static String COURSE_ENROLLED = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/course/selectUserAllCourseEnroll";
        //用户学习课程历史
        public final static String COURSE_HISTORY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/courseViewingHistory/selectCourseUserAllViewingHistory";
        //用户授课
        public final static String COURSE_MANAGE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/selectCourseAll";
        //用户收藏课程
        public final static String COURSE_COLLECT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/course/selectUserAllCourseCollection";
        //课程章节
        public final static String COURSE_CHAPTER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/courseChapter/findAllCourseChapterById";
        //根据课程获取评论
        public final static String COURSE_COMMENT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolComment/getBusinessSchoolCommentList";
        //查询老师简介
        public final static String COURSE_TEACHER_INTRODUCTION = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/Teacher/selectTeacherDetails";
        //评论课程
        public final static String COURSE_COMMENT_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolComment/addBusinessSchoolComment";
        //评论回复
        public final static String COURSE_REPLY_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCommentReply/addBusinessSchoolReply";
        //查询回复列表
        public final static String REPLY_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCommentReply/BusinessSchoolQueryReplyList";
        //收藏
        public final static String COLLECT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/courseCollection/insertCourseCollection";
        //点赞
        public final static String APPRAISE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/courseGiveUp/insertCourseGiveUp";
        //打赏
        public final static String REWARD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/courseReward/insertCourseReward";
        //课程报名
        public final static String ENROLL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/courseEnroll/insertCourseEnroll";
        //课程详情
        public final static String COURSE_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/course/findCourseById";
        //课程搜索
        public final static String COURSE_SEARCH = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/course/selectLikeCourseName";
        //记录浏览课程
        public final static String HISTORY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/courseViewingHistory/insertCourseViewingHistory";
        //添加课程
        public final static String COURSE_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/insertBusinessSchoolCourse";
        //删除课程
        public final static String COURSE_DELETE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/deleteBusinessSchoolCourse";
        //修改课程
        public final static String COURSE_MODIFY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/updateBusinessSchoolCourse";
        //添加章节
        public final static String CHAPTER_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/insertCourseChapter";
        //修改章节
        public final static String CHAPTER_MODIFY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/updateCourseChapter";
        //删除章节
        public final static String CHAPTER_DELETE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/deleteCourseChapter";
        //章节列表
        public final static String CHAPTER_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/selectChapterAll";
        //查询老师
        public final static String TEACHER_INFO = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/selectCourseTeacher";
        //添加老师
        public final static String TEACHER_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/insertCourseTeacher";
        //修改老师
        public final static String TEACHER_UPDATE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/BusinessSchoolCourse/updateCourseTeacher";
    }

    /**
     * Four addresses for the /evaluate-service backend, all under one /evaluate controller. They
     * form two pairs: two list reads whose paths end in ForPage and two add calls. Each pair has a
     * worker variant and a project variant that differ only in the Worker or Project word of the
     * final segment. The class is named CommentService, but only the prefix /evaluate-service
     * decides where the requests go.
     */
    public static class CommentService {
        /**
         * Worked example for PUBLISH_PROJECT_COMMENT: SERVER_DOMAIN + "/evaluate-service" +
         * "/evaluate/addProjectEvaluate" gives the domain followed by
         * /evaluate-service/evaluate/addProjectEvaluate. A constant variable, so its value is
         * fixed before the four fields below are built.
         */
        private static final String SERVICE_PREFIX = "/evaluate-service";
        /**
         * Resolves to the domain followed by /evaluate-service/evaluate/getWorkerEvaluateForPage.
         * It is the worker counterpart of PROJECT_COMMENT_LIST, and the two strings differ only in
         * the word Worker versus Project.
         */
        public final static String WORKER_COMMENT_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/evaluate/getWorkerEvaluateForPage";
        /**
         * Resolves to the domain followed by /evaluate-service/evaluate/getProjectEvaluateForPage.
         * It shares every character with WORKER_COMMENT_LIST except the Project word, so a typo
         * there would still produce a well-formed but different address.
         */
        public final static String PROJECT_COMMENT_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/evaluate/getProjectEvaluateForPage";
        /**
         * The field name says PUBLISH, but the path segment is addProjectEvaluate. The full value
         * is the domain followed by /evaluate-service/evaluate/addProjectEvaluate.
         */
        public final static String PUBLISH_PROJECT_COMMENT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/evaluate/addProjectEvaluate";
        /**
         * Worker counterpart of PUBLISH_PROJECT_COMMENT. It resolves to the domain followed by
         * /evaluate-service/evaluate/addWorkerEvaluate.
         */
        public final static String PUBLISH_WORKER_COMMENT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/evaluate/addWorkerEvaluate";
    }

    /**
     * Largest address group after ProjectService, all under /av-service, though its paths span
     * many controllers: /avDevice, /avDeviceEmpower, /leaseRelease, /leaseInfo, /iotOrder,
     * /iotdevice, /receiptAddress, /activity/info, /user/coupon, /partnerredpacket, /oacloudstore
     * and others. LEASE_EVENT_LIST and LEASE_EVENT_HISTORY hold equal strings
     * (/activity/info/getPages), and editing one does not change the other. LEASE_ORDER
     * (/iotOrder/create/order) is the leading text of LEASE_RETURN_PAY_FEE, which adds /fee. The
     * two are distinct addresses because the whole string is used. The /user/coupon paths here go
     * to av-service, not user-service, since the prefix, not the segment, picks the backend.
     */
    public static class DeviceService {
        /**
         * Worked example for LEASE_RETURN_PAY_FEE: SERVER_DOMAIN + "/av-service" +
         * "/iotOrder/create/order/fee" gives the domain followed by
         * /av-service/iotOrder/create/order/fee. This literal is the only place the av-service
         * name appears. Changing it re-routes the device, lease, address, coupon, partner and shop
         * endpoints of this group together, while /iotOrder and /iotdevice keep their own letter
         * case inside each path.
         */
        private static final String SERVICE_PREFIX = "/av-service";
        //我的音视频设备
        public final static String DEVICES = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDevice/getOwnDevice";
        //音视频设备详情
        public final static String DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDevice/getDetailById";
        //修改录制状态
        public final static String RECORD_STATE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDevice/updateDeviceRecordingState";
        //查询音视频设备信息
        public final static String DEVICE_INFO = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDevice/findAvDevice";
        //设备授权记录列表
        public final static String AUTHUSERS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDeviceEmpower/getDetailByDeviceId";
        //站内转让
        public final static String TRANSFER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDeviceTransfer/addAvDeviceTransfer";
        //视频设备授权
        public final static String AUTH = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDeviceEmpower/addAvDeviceEmpower";
        //视频设备授权开关
        public final static String AUTH_SWITCH = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDeviceEmpower/updateAvDeviceEmpower";
        //获取设备二维码绑定
        public final static String BIND = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDevice/selectDeviceErCode";
        //音视频设备录像列表
        public final static String VIDEO_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDeviceRecord/selectAvDeviceIdAll";
        //音视频设备备注
        public final static String REMARK = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/avDevice/updateDeviceErCode";
        //融云token
        public final static String TOKEN = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/rongCloud/getRongCloudToken";
        //租赁列表
        public final static String LEASE_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseRelease/getPages";
        //租赁详情
        public final static String LEASE_DETAIL_BY_ID = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseRelease/findDetailById";
        //租赁列表--立即租赁
        public final static String LEASE_LEASE_NOW = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseRelease/getDeviceRentNow";
        //音频类型model
        public final static String LEASE_DEVICE_MODE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/devicemodelpricing/getListPricing";
        //音频类型model根据设备类型
        public final static String LEASE_DEVICE_MODE_BY_TYPE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/devicemodelpricing/getListIotTypePricing";
        //添加地址
        public final static String ADD_ADDRESS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/receiptAddress/add";
        //删除地址
        public final static String DEL_ADDRESS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/receiptAddress/delete";
        //编辑地址
        public final static String EDIT_ADDRESS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/receiptAddress/edit";
        //地址详情
        public final static String ADDRESS_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/receiptAddress/findDetailById";
        //地址列表
        public final static String ADDRESS_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/receiptAddress/getList";
        //获取服务配置信息
        public final static String SYS_DEPLOY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/deploy/getOaDeploy";
        //省市县区乡镇
        public final static String CHINA_AREA = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/chinaArea/getList";
        //下单并支付
        public final static String LEASE_ORDER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/create/order";
        //订单列表
        public final static String LEASE_ORDER_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/getDevicePaymentList";
        //历史设备订单列表
        public final static String LEASE_HISTORY_ORDER_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseInfoHis/getEquipmentHisPages";
        //租赁设备订单列表
        public final static String LEASE_ORDER_DEVICE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseInfo/getEquipmentPage";
        //归还支付列表
        public final static String LEASE_RETURN_PAY_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/getLeaseInfoHis";
        //归还支付租金
        public final static String LEASE_RETURN_PAY_FEE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/create/order/fee";
        //收货
        public final static String LEASE_SIGN_FOR_DEVICE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/receivingGoods";
        //订单设备数量
        public final static String LEASE_ORDER_NUM = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/getOrderEquipmentNumber";
        //租赁设备启用状态
        public final static String LEASE_ENABLE_STATUS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotdevice/enableStart";
        //设备详情
        public final static String LEASE_DEVICE_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotdevice/findDetailById";
        //取消订单
        public final static String LEASE_CANCEL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/cancellationOfOrder";
        //催备货
        public final static String LEASE_HASTEN = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/orderExpediting";
        //修改订单地址
        public final static String LEASE_UPDATE_ADDRESS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/receiptAddressOrder/updateOrderAddress";
        //待归还设备列表
        public final static String LEASE_RETURN_DATA = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseInfo/detailsToBeReturned";
        //报修
        public final static String LEASE_ADD_REPAIRS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotDeviceMend/add";
        //编辑报修
        public final static String LEASE_UPDATE_REPAIRS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotDeviceMend/edit";
        //根据id获取报修
        public final static String LEASE_REPAIRS_BY_ID = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotDeviceMend/findDetail";
        //订单详情
        public final static String LEASE_ORDER_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/getOrder";
        //设备换货
        public final static String LEASE_CHANGE_DEVICE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/exchangeGoods";
        //历史设备订单押金
        public final static String LEASE_DEPOSIT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/av/capital";
        //待归还->维修设备列表
        public final static String LEASE_RETURN_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseInfo/getReturnEquipmentPage";
        //历史设备订单所有设备(维修后->待归还)
        public final static String LEASE_ALL_RETURN_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseInfo/getReturnAllEquipmentPage";
        //设备续租
        public final static String LEASE_RENEW = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/compressor/renewal";
        //立即归还
        public final static String LEASE_RETURN = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/compressor/return";
        //设备维修详情
        public final static String LEASE_DEVICE_REPAIR_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/deviceDistribute/IotDeviceDistribute";
        //设备维修列表
        public final static String LEASE_DEVICE_REPAIR_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/deviceDistribute/getMendDistributeList";
        //取消订单列表
        public final static String LEASE_CANCEL_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/getCancellationList";
        //配件列表
        public final static String ACCESSORIES_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/getSparePartsList";
        //历史设备押金明细
        public final static String DEPOSIT_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseInfo/getDeviceDeposit";
        //历史设备退款明细
        public final static String DEPOSIT_RETURN_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseInfo/getReturnFeeList";
        //合伙人页配置
        public final static String PARTNER_CONFIG = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partner/config/detail";
        //红包列表
        public final static String PARTNER_RED_PACKET_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partnerredpacket/getList";
        //合伙人支付
        public final static String PARTNER_JOIN = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partnerredpacket/partnerUserPay";
        //合伙人领取红包
        public final static String PARTNER_GET_RED = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partnerredpacket/update";
        //领取红包列表
        public final static String PARTNER_RED_PACKET_LOG = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partnerredpacket/getRedEnvelopesList";
        //合伙人红包累计金额
        public final static String PARTNER_RED_PACKET_VALUE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partnerredpacket/getTotalAmount";
        //租赁活动列表
        public final static String LEASE_EVENT_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/activity/info/getPages";
        //活动详情
        public final static String LEASE_EVENT_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/activity/info/findLastDetails";
        //换取优惠券
        public final static String GET_COUPON = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/coupon/addCoupon";
        //兑换券换取优惠券
        public final static String GET_TICKET_COUPON = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/coupon/addKeyCoupon";
        //用户优惠券状态(是否已换取)
        public final static String HAS_TICKET_COUPON = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/coupon/getUserCouponState";
        //赠送优惠券
        public final static String SEND_COUPON = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/coupon/editGiveCoupon";
        //使用优惠券
        public final static String USE_COUPON = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/coupon/getCouponList";
        //修改免租活动
        public final static String EDIT_LEASE_EVENT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/activity/info/edit";
        //新建免租活动
        public final static String ADD_LEASE_EVENT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/activity/info/add";
        //免租活动是否结束
        public final static String LEASE_EVENT_IS_ACTIVE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/activity/info/isExp";
        //优惠券可用列表
        public final static String COUPON_AVAILABLE_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/coupon/getCouponAvailablePageList";
        //优惠券过期列表
        public final static String COUPON_EXPIRED_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/coupon/getCouponExpiredPageList";
        //优惠券已使用列表
        public final static String COUPON_USED_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/coupon/getCouponUsedPageList";
        //免租活动中奖名单
        public final static String LEASE_EVENT_WINNER_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/activity/info/getCouponUserList";
        //用户发起的活动历史
        public final static String LEASE_EVENT_HISTORY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/activity/info/getPages";
        //助力用户列表
        public final static String LEASE_EVENT_HELP_USER_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/activity/info/queryInitUserList";
        //助力用户列表(兑换券)
        public final static String LEASE_EVENT_TICKET_HELP_USER_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/activity/info/queryInitUserByKeyList";
        //设备计数(包括设备信息)
        public final static String USER_PARTNER_DEVICE_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/getUserNumber";
        //活动领取方式统计
        public final static String EVENT_DIVIDE_INTO_NOT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotOrder/getActivityNumber";
        //续租时使用优惠券
        public final static String USE_POSTPONE_COUPON = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseInfo/updateRenewalCoupon";
        //续租优惠券列表
        public final static String POSTPONE_COUPON_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/coupon/getRenewalCouponList";
        //可使用优惠券列表
        public final static String AVAILABLE_COUPON = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/coupon/getCouponAvailableList";
        //设备托管下单
        public final static String COMPRESSOR_COLLOCATION_PAY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/iotdevicetrusteeshiporder/create/order";
        //广告支付
        public final static String EXTERNAL_ADVERT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/externaladvert/create/order";
        //外部商品详情
        public final static String FIND_DETAIL_BY_ID = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/externalproduct/findDetailById";
        //外部商品详情
        public final static String FIND_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/externalproduct/findDetail";
        //获取设备绑定数量
        public final static String GET_DEVICE_NUMBER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/leaseInfo/getDeviceNumber";
        //开通小店
        public final static String OPEN_SHOP = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/oacloudstore/add";
        //查询小店
        public final static String GET_SHOP_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/oacloudstore/findDetailById";
        //查询收益
        public final static String GET_SHOP_INCOME_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/oacloudstore/getList";
        //查询提现
        public final static String GET_SHOP_WITHDRAW_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/oacloudstore/getWithdrawalList";
        //支付
        public final static String SHOP_PAY_ORDER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/oacloudstore/payOrder";

    }

    /**
     * Three addresses for /file-service, all under the same /file/custom segment: upload, token
     * and delete, each distinguished only by its last path part. The modifier order private final
     * static used here means exactly the same as private static final in the other groups.
     */
    public static class FileService {
        /**
         * Worked example for FILE_TOKEN: SERVER_DOMAIN + "/file-service" + "/file/custom/token"
         * gives the domain followed by /file-service/file/custom/token. FILE_UPLOAD and
         * FILE_DELETE differ from it only in the final segment, so all three move together if this
         * prefix changes.
         */
        private final static String SERVICE_PREFIX = "/file-service";
        //文件上传
        public final static String FILE_UPLOAD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/file/custom/upload";
        //获取上传token
        public final static String FILE_TOKEN = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/file/custom/token";
        //删除文件
        public final static String FILE_DELETE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/file/custom/delete";
    }

    /**
     * Addresses for /user-service, spread across many controllers: /user, /userIdCardInfo,
     * /groupBase, /groupMembers, /missuRoster, /missuFriendReq, /friend/recommend, /team,
     * /MapData, /complain, /pushAccountNumber, /pushMessageRecord, /plantPaint, /merchant,
     * /intentionPartner and /partneruser. USER is just the prefix plus /user, which is also the
     * leading text of most other paths in the group. Addresses are whole strings, so that shared
     * start causes no ambiguity. APP_VERSION lives under /merchant, not /user, despite sitting
     * among the user endpoints.
     */
    public static class UserService {
        /**
         * Worked example for LOGIN: SERVER_DOMAIN + "/user-service" + "/user/login" gives the
         * domain followed by /user-service/user/login. LOGIN_SMS builds the same start and appends
         * /send/message, so the two addresses share everything up to that point. Changing this
         * literal moves every login, profile, bank card, group, friend and partner address in the
         * group at once.
         */
        private final static String SERVICE_PREFIX = "/user-service";
        //工人登录
        public final static String LOGIN = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/login";
        //登录短信
        public final static String LOGIN_SMS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/login/send/message";
        //工人注册
        public final static String REGISTER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/register";
        //注册短信
        public final static String REGISTER_SMS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/register/send/code";
        //用户头像修改
        public final static String USER_PORTRAIT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/headUrl";
        //获取用户信息
        public final static String USER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user";
        //修改姓名
        public final static String USER_NAME_MODIFY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/name";
        //修改用户信息
        public final static String UPDATEUSER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/editUserInformation";
        //获取勤奋分
        public final static String USER_INDUSTRIOUS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/industrious";
        //获取我的画展容量
        public final static String USER_PLANTPAINT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/planPaint";
        //获取最近加入
        public final static String HOME_RECENTLY_USERS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/recent/join";
        //绑定银行卡
        public final static String USER_BANKCARD_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/bind/bankCard";
        //获取用户银行卡列表
        public final static String USER_BANKCARDS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/bankCards";
        //删除银行卡
        public final static String BANKCARD_REMOVE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/deleteCards";
        //设置默认银行卡
        public final static String BANKCARD_SETDEFAULT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/updateCards";
        //获取好友排行榜
        public final static String BILLBOARD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/friends/rank";
        //获取用户段位信息
        public final static String USER_RANK = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/rank";
        // 用户技能
        public final static String USER_SKILL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/skills";
        //用户选择的技能（根据工种gradeId获取）
        public final static String USER_TYPE_SKILL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/user/typeSkill";
        // 团队所有人技能，返回用户选择技能的父工种
        public final static String USER_CHECKED_SKILL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/userSkill";
        //签到
        public final static String USER_SIGN = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/sign";
        //签到状态
        public final static String USER_SIGN_STATUS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/isSign";
        //版本更新
        public final static String APP_VERSION = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/merchant/findByMerchantId";
        // 勤奋值充值-画展充值
        public final static String PLANT_RECHARGE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/plantPaint/payment";
        //绑定微信
        public final static String WECHAT_BIND = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/app/bind/wx";
        //手机号微信登录
        public final static String WECHAT_LOGIN = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/login/wx/auth";
        //第三方授权状态
        public final static String AUTHED = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/isAuth/third";
        //银行卡绑定状态
        public final static String USER_BANK_CARD_BIND_STATUS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/isBind/bankCard";
        //身份认证状态
        public final static String USER_CERTIFICATION_STATUS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/userIdCardInfo/judgeCertified";
        //用户绑定手机
        public final static String MOBILE_BIND = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/register/bind/mobile";
        //用户解绑手机
        public final static String MOBILE_UNBIND = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/unbound/mobile";
        //更换绑定手机
        public final static String MOBILE_CHANGE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/change/mobile";
        //更换绑定手机验证码
        public final static String MOBILE_CHANGE_SMS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/change/mobile/send/code";
        //创建群
        public final static String CREATE_GROUP = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/groupBase/addGroup";
        //删除群
        public final static String DELETE_GROUP = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/groupBase/deleteGroup";

        //缴纳保证金
        public final static String DEPOSIT_PAY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/cashPledgePay";
        //退保证金
        public final static String DEPOSIT_FALLBACK = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/depositRefund";
        //个人工头状态
        public final static String DEPOSIT_STATUS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/findLabourContractor";
        //保证金状态
        public final static String DEPOSIT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/deposit";
        //获取推广团队信息
        public final static String SPREAD_TEAM = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/team/selectTeam";
        //经纪人获取一级团队信息
        public final static String BROKER_FIRST_LEVEL_TEAM = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/team/selectTeamUserId";
        //验证升级
        public final static String CHECK_UPGRADE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/findIndustriousGrade";
        //勤奋值配置
        public final static String PLANT_CONFIG = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/industrious/set";
        //获取附近的人
        public final static String USER_NEARBY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/MapData/findAllUserAndMap";
        //获取勤奋值明细
        public final static String USER_INDUSTRIOUS_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/industrious/record";
        //获取画展明细
        public final static String USER_PLANT_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/plantPaint/record";
        //获取文章列表
        public final static String ARTICLE_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/findAll";
        //查询文章
        public final static String ARTICLE_SEARCH = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/findByKeyWord";
        //分享海报
        public final static String USER_QRCARD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/shareAppPoster";
        //设置推送消息状态
        public final static String PUSHSET = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/pushAccountNumber/saveDeviceTokensToRedisByUserId";
        //查询接收消息
        public final static String PUSHMESSAGE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/pushMessageRecord/queryMessageRecord";
        //经纪人排行
        public final static String BROKERS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/selectTeamRanking";
        //钱包信息
        public final static String WALLET = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/wallet";
        //经纪人提现
        public final static String CASHOUT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/insertDealerWithdraw";
        //会员账户变动详情
        public final static String WALLET_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/selectDealerCapital";
        //用户查询
        public final static String SEARCH = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/getUserByMobile";
        //上传身份证
        public final static String IDCARD_UPLOAD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/userIdCardInfo/uploadIdCard";
        //获取身份信息
        public final static String IDCARD_INFO = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/userIdCardInfo/getDetailById";
        //投诉类型
        public final static String COMPLAIN_TYPE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/complain/getComplainType";
        //添加投诉
        public final static String COMPLAIN_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/complain/add";
        //好友列表
        public final static String FRIEND_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/missuRoster/getPages";
        //删除好友
        public final static String FRIEND_DELETE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/missuRoster/delete";
        //添加好友 - 申请
        public final static String FRIEND_ADD_REQ = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/missuFriendReq/add";
        //添加好友 - 搜索
        public final static String FRIEND_ADD_SEARCH = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/missuFriendReq/getFriendReq";
        //添加好友/好友提醒 - 搜索提供者
        public final static String USER_INFO_PROVIDER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/missuFriendReq/getUserByUserId";
        //好友验证 - 编辑
        public final static String FRIEND_REQ_EDIT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/missuFriendReq/edit";
        //好友提醒 - 列表
        public final static String FRIEND_REQ_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/missuFriendReq/getPages";
        //群详情
        public final static String GROUP_INFO_PROVIDER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/groupBase/getGroupBase";
        //查询群组列表
        public final static String GROUP_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/groupBase/getGroupBaseList";
        //编辑群名称
        public final static String EDIT_GROUP_NAME = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/groupBase/editGroupName";
        //群成员 - 批量添加
        public final static String GROUP_ADD_MEMBERS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/groupMembers/bitchAdd";
        //群成员 - 批量删除
        public final static String GROUP_DEL_MEMBERS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/groupMembers/bitchDelete";
        //群成员 - 获取群成员列表
        public final static String GROUP_GET_MEMBERS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/groupMembers/getGroupMembersList";
        //群成员 - 获取融云群组列表
        public final static String GROUP_GET_RONGYUN_MEMBERS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/groupMembers/getRongYunGroupList";
        //注销用户
        public final static String UNREGISTER_USER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/unregister";
        //添加意向合伙人
        public final static String ADD_INTENTION_PARTNER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/intentionPartner/add";
        //添加加入
        public final static String ADD_INTENTION_PARTNER_NEW = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/addAutomatic";
        //是否加入
        public final static String IS_JOIN_OA = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/queryAutomatic";
        //加入平台验证码
        public final static String JOIN_OA_SEND_CODE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/platform/send/code";
        //合伙人主页详情
        public final static String PARTNER_ACCOUNT_AMOUT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partneruser/getAccumulateAmount";
        //代理列表
        public final static String PARTNER_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partneruser/getDeviceNumberList";
        //代理主页详情
        public final static String PARTNER_HAS_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partneruser/getDeviceNumberVo";
        //佣金列表
        public final static String PARTNER_EARNINGS_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partneruser/getListPartnerDivide";
        //提现
        public final static String PARTNER_WITHDRAW = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partneruser/userWithdrawal";
        //提现列表
        public final static String PARTNER_WITHDRAW_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partneruser/getCustomList";
        //月收益和提现
        public final static String PARTNER_WITHDRAW_MONTH_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/partneruser/getMonthAmount";
        //获取推荐好友
        public final static String RECOMMEND_USER_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/friend/recommend/getPages";
        //添加推荐好友
        public final static String ADD_RECOMMEND_USER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/friend/recommend/edit";
        //获取支付宝授权信息
        public final static String GET_ZFB_AUTH = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/returnAlipay";
        //回调获取userID
        public final static String PUT_ZFB_USER_ID = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/user/getAlipayUser";
    }

    /**
     * Addresses for /fortune-service. Most sit under /fortune, split into /fortune/advertiser,
     * /fortune/advert, /fortune/plant and one long /fortune/slyder path. The STAKE family does
     * not: STAKE is the prefix plus /stake alone, and STAKE_LIST, STAKE_OPEN and STAKE_RECORD each
     * extend that same /stake segment with further parts. Several advert constants, such as
     * PLANT_RANDOM_ADVERT, RANDOM_ADVERT, RANDOM_ADVERT_BY_TYPE and LAUNCH_ADVERT, differ only in
     * the final path parts under /fortune/advert.
     */
    public static class FortuneService {
        /**
         * Worked example for PRIZE, the longest path here: SERVER_DOMAIN + "/fortune-service" +
         * "/fortune/slyder/adventure/activity/winning/prize/roll/show". The result is the domain
         * followed by /fortune-service/fortune/slyder/adventure/activity/winning/prize/roll/show.
         * Every constant in this group reads this one field, so the advert, plant and stake
         * endpoints move together if it changes.
         */
        private static final String SERVICE_PREFIX = "/fortune-service";
        //判断用户是否是广告商
        public final static String JUDGE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advertiser/judgeUserIsAdvertiser";
        //申请成为广告主
        public final static String APPLY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advertiser/add";
        //通过用户信息获取广告主信息
        public final static String PROFILE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advertiser/getOneByUserId";
        //广告发布
        public final static String PUBLISH = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/publish";
        //广告编辑
        public final static String UPDATE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/update";
        //广告删除
        public final static String DELETE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/delete";
        //广告主的广告集合
        public final static String ADVERTS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/getAdvertPageData";
        //单个广告详情
        public final static String ADVERT_INFO = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/info";
        //广告主广告点击
        public final static String CLICKS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/getAdverClicksByAdvertiserId";
        //创建广告订单
        public final static String CREATE_ORDER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/createAdverOrder";
        //广告续费订单
        public final static String RENEW_ORDER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/renewAdverOrder";
        //画展未收获
        public final static String PLANT_NOCHARGED = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/plant/noCharged";
        //画展消费
        public final static String PLANT_CHARGED = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/plant/myCharged";
        //画展返利
        public final static String PLANT_REBATE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/plant/inferiorRebateList/list";
        //详细画展返利统计
        public final static String PLANT_REBATE_TOTAL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/plant/statisticsRebateList/list";
        //获奖滚动展示
        public final static String PRIZE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/slyder/adventure/activity/winning/prize/roll/show";
        //从缓存随机获取一个广告
        public final static String PLANT_RANDOM_ADVERT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/getOneAdvertFromRedis";
        //首页获取高佣金广告
        public final static String RANDOM_ADVERT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/getAdvertByHighPrice";
        //首页获取广告 厂商返回轮询
        public final static String RANDOM_ADVERT_BY_TYPE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/first/page/polling";
        //画展中广告点击随机获取广告商字符串
        public final static String PLANT_RANDOM_CHAR = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/randomChar";
        //画展个人领取
        public final static String PLANT_COLLECT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/plant/collect";
        //画展个人记录
        public final static String PLANT_TOTAL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/plant/totalcharged";
        //彩票列表
        public final static String STAKE_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/stake/info";
        //购买彩票
        public final static String STAKE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/stake";
        /**
         * Resolves to the domain followed by /fortune-service/stake/winning/info. It extends the
         * bare /stake path held by STAKE with two further segments.
         */
        public final static String STAKE_OPEN = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/stake/winning/info";
        /**
         * Resolves to the domain followed by /fortune-service/stake/lottery/records. It is another
         * extension of the /stake path that STAKE, STAKE_LIST and STAKE_OPEN also begin with.
         */
        public final static String STAKE_RECORD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/stake/lottery/records";
        //获取单个广告商信息
        public final static String BUSINESS_ADVERT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/getBusinessAdverts";
        //获取启动页广告
        public final static String LAUNCH_ADVERT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/fortune/advert/start/page";

    }

    /**
     * Largest group, all under /project-service, with paths across /project/manage, /project/team,
     * /project/spot, /project/contract, /project/task, /project/payment, /contract/salary,
     * /spot/salary, /salary, /projectComment, /projectReply, /projectDisclosure,
     * /projectFloorDetail, /projectFacadeTask, /postJob, /companySms, /remit/detail and
     * /project/deduction/return. Two pairs hold equal strings: WORKER_TASKS and PROJECT_TASKS
     * (/project/contract/getMyTaskById), and CONTRACTOR_TEAM_PARTNER and WORKER_PARTNER
     * (/project/team/getTeamPageData). Editing one of a pair leaves its partner unchanged.
     * SMS_SETMEAL ends in getOaDeploy like DeviceService.SYS_DEPLOY, but its segments and prefix
     * differ, so they are different addresses.
     */
    public static class ProjectService {
        /**
         * Worked example for SALARY_UNPAY_LIST: SERVER_DOMAIN + "/project-service" +
         * "/salary/not/pay" gives the domain followed by /project-service/salary/not/pay. Paths
         * that include /create/order, such as PERSONAL_PAY and SMS_SETMEAL_PAY, go to this backend
         * rather than av-service because of this prefix. Changing this literal re-routes every
         * project, salary, agreement, job and budget address in the group together.
         */
        private static final String SERVICE_PREFIX = "/project-service";
        //判断发工程身份
        public final static String USER_PROJECT_PUBLISH_JUDGE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/judge/identity";
        // 我的工程
        public final static String MYPROJECTS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getProjectData";
        // 发布工程
        public final static String ADD_PROJECT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/addProject";
        // 编辑工程
        public final static String UPDATE_PROJECT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/updateProject";
        // 我已报名
        public final static String ENROLLS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/getMyEnrollProject";
        // 我已受邀
        public final static String INVITES = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/getMyInviteProject";
        //首页工程列表
        public final static String HOME_PROJECTS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getHomePageData";
        //首页工程分类列表
        public final static String HOME_PROJECTS_NEW = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getHomeClassification";
        //首页最新工程记录
        public final static String HOME_RECENTLY_PROJECTS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getNewProjectListTop10";
        //首页工程页个人统计数据
        public final static String WORKER_STATISTICS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/home/getWorkHomePageData";
        //首页工程页包工头统计数据
        public final static String CONTRACTOR_STATISTICS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/home/getManagerHomePageData";
        //个人首页工程详情
        public final static String PROJECT_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getHomePageProjectDetail";
        //个人报名/受邀 报名
        public final static String ENROLL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/enrollTeam";
        //个人首页我的合同
        public final static String WORKER_TASKS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/contract/getMyTaskById";
        //个人首页我的点工
        public final static String WORKER_SPOTS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/getMyClockData";
        //首页工程详情我的合同
        public final static String PROJECT_TASKS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/contract/getMyTaskById";


        //包工头点工页真实记录
        public final static String CONTRACTOR_CLOCKIN = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/addWorkerClock";
        //工程用户身份
        public final static String USER_IDENTITY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/identity/user";
        //包工头新的点工
        public final static String CONTRACTOR_CLOCKIN_UNITE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/saveSpotWorks";
        //包工头班组搭档
        public final static String CONTRACTOR_TEAM_PARTNER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/getTeamPageData";
        //包工头/个人 修改备注
        public final static String UPDATE_REMARKS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/editPersonalNotes";
        //包工头下发任务分页数据
        public final static String CONTRACTOR_TASK_DISPACH = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/contract/getContractWorkPageData";
        //包工头班组搭档审核
        public final static String CONTRACTOR_TEAM_AUDIT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/contractorAuditPass";
        //添加合同
        public final static String ADD_TASK = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/addTask";
        //编辑合同
        public final static String UPDATE_TASK = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/updateTask";
        //添加项目合同
        public final static String ADD_ENTERPRISE_TASK = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/addMerchantTask";
        //编辑项目合同
        public final static String UPDATE_ENTERPRISE_TASK = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/updateMerchantTask";
        //工人邀请
        public final static String WORKER_PARTNER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/getTeamPageData";
        //项目联系人
        public final static String PROJECT_PARTNER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/getTeamPageDataByProjectId";
        //工人邀请审核
        public final static String WORKER_INVITE_AUDIT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/workerAuditPass";
        //包工头下发任务接口
        public final static String CONTRACTOR_DISPATCH = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/contract/addContractWork";
        //包工头任务验收接口
        public final static String CONTRACTOR_TASK_ACCEPTANCE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/checkTask";
        //工人获取任务接口
        public final static String TASK_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/contract/getTaskDetail";
        //工人提交验收接口
        public final static String TASK_SUBMIT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/initiateToCheck";
        //工程个人邀请
        public final static String INVITE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/inviteWorker";
        //短信发送
        public final static String SEND_SMS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/projectTeamGroup";

        //我的合同工资
        public final static String WORKER_CONTRACT_PAID = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/payment/getMyContractPaidWagesData";
        //我的点工工资
        public final static String WORKER_SPOT_PAID = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/payment/getMySpotPaidWagesData";
        //包工头任务工资
        public final static String TASK_PAY_USER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/contract/salary/salary/pay/page";
        //包工头点工工资
        public final static String SPOT_PAY_USER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/spot/salary/salary/pay/page";
        //包工头个人支付
        public final static String PERSONAL_PAY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/person/create/order";
        //包工头个人扣款
        public final static String PERSONAL_WITHHOLD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/person/deduction";
        //项目确认支付给包工头或支付给包工头的工人
        public final static String ENTERPRISE_PAY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/enterprise/apply/pay";
        //项目确认扣款给包工头或支付给包工头的工人
        public final static String ENTERPRISE_WITHHOLD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/enterprise/apply/deduct";
        //包工头任务支付详情
        public final static String MANAGER_TASK_PAY_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/contract/salary/manager/pay/detail";
        //工资扣款
        public final static String SALARY_REDUCATION = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/deduction";
        //工人任务支付详情
        public final static String WORKER_TASK_PAY_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/contract/salary/worker/pay/detail";
        //工人任务扣款详情
        public final static String WORKER_TASK_WITHHOLD_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/contract/salary/worker/deduction/detail";
        //任务工资扣款以及支付详情
        public final static String SALARY_PAID = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/paid";
        //包工头点工扣款详情
        public final static String MANAGER_SPOT_WITHHOLD_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/spot/salary/manager/deduction/detail";
        //工人点工工资详情
        public final static String WORKER_SPOT_PAY_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/spot/salary/worker/pay/detail";
        //工人点工工资扣款详情
        public final static String WORKER_SPOT_WITHHOLD_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/spot/salary/worker/deduction/detail";

        //包工头点工数据
        public final static String CONTRACTOR_SPOTS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/getClockWorkerListByDate";
        //包工头点工打卡历史记录
        public final static String CONTRACTOR_SPOTS_RECORDS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/getClockWorkerListByDateNew";

        //打卡详情
        public final static String CLOCKIN_DETAILS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/getWorkerClockData";
        //班组邀请数据
        public final static String TEAM_INVITES = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/getInviteWorkers";
        //获取个人信息
        public final static String WORKER_INFO = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/getWorkersDetailInfo";
        //工人历史工作经历
        public final static String WORKER_HISTORY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getWorkerJoinedProjectList";

        //包工头任务首页tab1
        public final static String MANAGER_TASK_SALARY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/contract/salary/manager/home/page";
        //工人任务首页tab1
        public final static String WORKER_TASK_SALARY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/contract/salary/worker/home/page";

        //包工头点工工时统计
        public final static String MANAGER_SPOT_STATISTICS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/spot/salary/manager/spot/hour";

        //工人点工工时统计
        public final static String WORKER_SPOT_STATISTICS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/spot/salary/worker/spot/hour";

        //包工头点工首页
        public final static String MANAGER_SPOT_SALARY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/spot/salary/manager/home/page";
        //工人点工首页
        public final static String WORKER_SPOT_SALARY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/spot/salary/worker/home/page";
        //项目企业审核
        public final static String ENTERPRISE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/approval";
        //查询点工设置
        public final static String CLOCKIN_SET = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/set/find";
        //删除点工配置
        public final static String CLOCKIN_SET_DELETE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/set/delete";
        //新增点工配置
        public final static String CLOCKIN_SET_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/set/add";
        //编辑点工配置
        public final static String CLOCKIN_SET_MODIFY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/set/modify";
        //设置默认点工配置
        public final static String CLOCKIN_SET_DEFAULT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/spot/set/default";
        //企业支付咨询
        public final static String CONSULT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/consultation";
        //工程/任务完工
        public final static String PROJECT_COMPLETED = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/finishProject";
        //添加评论
        public final static String COMMENT_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectComment/addProjectComment";
        //添加回复
        public final static String REPLY_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectReply/addProjectReply";
        //评论列表
        public final static String COMMENT_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectComment/getCommentList";
        //回复列表
        public final static String REPLY_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectReply/queryReplyList";
        //是否水雷项目
        public final static String REMIT_PROJECT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/selectRemitProject";
        //是否是水雷项目用户
        public final static String REMIT_USER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/selectRemitUser";
        //用户离职
        public final static String CHANGE_JOB_STATUS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/removePersonnel";
        //查询工人任务
        public final static String CHECK_JOB_TASK = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/queryWorkerTask";
        //企业审核招工签合同
        public final static String CONTRACT_PROJECT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/approvalDocuments";
        //添加协议
        public final static String AGREEMENT_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectDisclosure/add";
        //删除协议
        public final static String AGREEMENT_DELETE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectDisclosure/delete";
        //协议列表
        public final static String AGREEMENT_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectDisclosure/getIsClosureList";
        //协议详情
        public final static String AGREEMENT_INFO = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getDisclosureCard";
        //协议签字
        public final static String AGREEMENT_SIGNATURE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/signDisclosureCard";
        //协议签字提醒
        public final static String AGREEMENT_REMIND_USERS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getDisclosureCardByWorker";
        //协议提醒
        public final static String AGREEMENT_REMIND = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectDisclosure/reminderSignDisclosure";
        //发布的工程
        public final static String PUSHED_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getProjectPageData";
        //我发布的工程
        public final static String MY_PUSHED_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/myPost";
        //删除工程
        public final static String DEL_PROJECT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/deleteProject";
        //工资审核列表
        public final static String SALARY_AUDIT_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/auditing";
        //企业按项目扣款
        public final static String ENTERPRISE_DEDUCT_RESUBMIT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/enterprise/deduct/again";
        //企业按项目支付
        public final static String ENTERPRISE_PAY_RESUBMIT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/enterprise/pay/again";
        //拒绝企业按项目扣款
        public final static String ENTERPRISE_DEDUCT_DELETE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/enterprise/deduct/delete";
        //拒绝企业按项目支付
        public final static String ENTERPRISE_PAY_DELETE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/enterprise/pay/delete";
        //单元列表
        public final static String TASK_UNITS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectFloorDetail/getUnitList";
        //楼层列表
        public final static String TASK_FLOORS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectFloorDetail/getList";
        //立面列表
        public final static String TASK_FACADES = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectFacadeTask/getAddFacadeList";
        //预支/提现列表
        public final static String ADVANCE_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/advance/page";
        //提现
        public final static String ADVANCE_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/advance/add";
        //预支详情
        public final static String ADVANCE_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/advance/detail/page";
        //工程详情工程图表
        public final static String PROJECT_INFO_CHART_1 = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/getAllTask";
        //工程详情工人图表
        public final static String PROJECT_INFO_CHART_2 = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/getProjectUserMoney";
        //工資统计
        public final static String SALARY_TOTAL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/summary";
        //工資统计列表
        public final static String SALARY_TOTAL_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/total";
        //工程详情工人集合
        public final static String PROJECT_INFO_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/projectUserSalarySummary/findPageByProjectId";
        //未支付集合
        public final static String SALARY_UNPAY_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/not/pay";
        //提醒工程
        public final static String SALARY_REMIND = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/press";
        //工时详情列表
        public final static String TASK_TIME_TICKET = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/record/work";
        //任务工时部件列表
        public final static String TIME_TICKET_TASK_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/record/work/task/list";
        //任务工时详情
        public final static String TIME_TICKET_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/record/work/log";
        //工程详情点工工资
        public final static String SALARY_SPOT_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/spot";
        //任务详情任务工资
        public final static String SALARY_TASK_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/task";
        //任务验收工时短片
        public final static String TASK_ACCEPTANCE_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/task/salary/separate";
        //风险提示
        public final static String RISH_TIP = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/risk/tip";
        //提醒转账
        public final static String TRANSFER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/transfer";
        //转账记录
        public final static String CONTRACTOR_TRANSFER_RECORD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/transfer/manager/records";
        //转账记录
        public final static String WORKER_TRANSFER_RECORD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/transfer/worker/records";
        //短信模板
        public final static String SEND_SMS_TEMPLATE = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/getSysSetTemplate";
        //短信套餐
        public final static String SMS_SETMEAL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/getOaDeploy";
        //购买短信套餐
        public final static String SMS_SETMEAL_PAY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/person/create/order";
        //购买短信套餐记录
        public final static String SMS_BUY_RECORD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/team/getPage";
        //转账全部短信
        public final static String TRANSFER_SMS = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/transfer/send/message";
        //驳回转账记录
        public final static String SALARY_REJECT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/reject";
        //发工程人短信数量
        public final static String PROJECT_SMS_USER = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/companySms/getNoteNumberw";
        //云端企业短信数量
        public final static String PROJECT_SMS_COMPANY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/companySms/selectCompanySms";
        //招聘职位
        public final static String JOB_ADD = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/postJob/add";
        //招聘职位删除
        public final static String JOB_DEL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/postJob/delete";
        //招聘职位编辑
        public final static String JOB_EDIT = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/postJob/edit";
        //招聘职位详情
        public final static String JOB_DETAIL = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/postJob/findDetail";
        //招聘职位列表
        public final static String JOB_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/postJob/getPages";
        //招聘职位详情
        public final static String JOB_DETAIL_ID = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/postJob/queryPostJobDetail";
        //首页工程推荐列表列表
        public final static String INDEX_RECOMMEND_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getAppHomeList";

        //首页工程筛选列表列表
        public final static String INDEX_OPTION_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/manage/getHomeButtonPages";
        //水雷工程放款列表
        public final static String REMIT_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/remit/detail/getRemitDetailPage";
        //申请回款
        public final static String APPLY_BUDGET = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/deduction/return/apply";
        //包工头返回预算列表
        public final static String BUDGET_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/deduction/return/page";
        //工程已返回预算列表
        public final static String REDUCE_TO_BUDGET_DATA = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/deduction/summary";
        //申请预算列表
        public final static String TASK_BUDGET_LIST = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/project/deduction/return/reworkTaskPage";
        //是否有按任务扣款
        public final static String HAS_SAME_DEDUCTION = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/selectProjectDeduction";
        //是否有按任务支付
        public final static String HAS_SAME_PAY = AppConstants.SERVER_DOMAIN + SERVICE_PREFIX + "/salary/selectSalaryPay";
    }

}
