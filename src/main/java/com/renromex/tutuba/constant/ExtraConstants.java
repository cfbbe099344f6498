/*
 * Holds the string keys that screens use to put values into Intent extras and read them back, so a
 * sender and a receiver share one spelling. Keys come in two forms: ones prefixed
 * com.renromex.tutuba.extra. and short bare keys such as repair_id. Bundle lookups match keys by
 * exact, case-sensitive string equality, so editing a value here changes both ends only where code
 * uses the constant rather than a literal.
 */
package com.renromex.tutuba.constant;

/**
 * intent extra key
 */
public class ExtraConstants {
    /**
     * The dotted suffix mirrors the constant name, e.g. EXTRA_PROJECT_ID maps to
     * com.renromex.tutuba.extra.project.id and EXTRA_LATLNG to com.renromex.tutuba.extra.latlng.
     */
    public static final String EXTRA_PROJECT_ID = "com.renromex.tutuba.extra.project.id";
    public static final String EXTRA_PROJECT = "com.renromex.tutuba.extra.project";
    public static final String EXTRA_USER_ID = "com.renromex.tutuba.extra.user.id";
    public static final String EXTRA_LEVEL = "com.renromex.tutuba.extra.level";
    public static final String EXTRA_LATLNG = "com.renromex.tutuba.extra.latlng";
    public static final String EXTRA_PROJECT_NAME = "com.renromex.tutuba.extra.project.name";
    public static final String EXTRA_PROJECT_AREA = "com.renromex.tutuba.extra.project.area";
    public static final String EXTRA_PROJECT_TYPE = "com.renromex.tutuba.extra.project.type";
    public static final String EXTRA_ROLE = "com.renromex.tutuba.extra.role";

    /**
     * The key text keeps the catagory spelling of the constant names, so a literal written as
     * category would not find these extras.
     */
    public static final String EXTRA_ARTICLE_ID = "com.renromex.tutuba.extra.article.id";
    public static final String EXTRA_ARTICLE_CONTENT = "com.renromex.tutuba.extra.article.content";
    public static final String EXTRA_CATAGORY_ID = "com.renromex.tutuba.extra.catagory.id";
    public static final String EXTRA_CATAGORY_TITLE = "com.renromex.tutuba.extra.catagory.title";

    public static final String EXTRA_TASK_CRAFT = "com.renromex.tutuba.extra.task.craft";
    public static final String EXTRA_TASK_TYPE = "com.renromex.tutuba.extra.task.type";

    /**
     * Bare keys share one namespace with the prefixed keys in an Intent's extras. Every value in
     * this class is distinct, and a new key equal to an existing one would make two puts into the
     * same Intent overwrite each other.
     */
    public static final String REPAIR_ID = "repair_id";
    public static final String DIRECT_PAY_DATA = "direct_pay_data";

    public static final String WORKER_USER_ID = "worker_user_id";
    public static final String WORKER_USER_NATION = "worker_user_nation";

    public static final String EXTRA_CITY_RESULT = "city_result";

    /**
     * The value is reverseGeoCodeResult in camel case, unlike the underscore style of the other
     * bare keys.
     */
    public static final String EXTRA_GEO_RESULT = "reverseGeoCodeResult";

    public static final String EXTRA_IS_FROM_CHOOSE_CITY = "is_from_choose_city";

    public static final String IS_FROM_SELECT_ADDRESS = "is_from_select_address";

    /**
     * EXTRA_LONGITUDE and EXTRA_LATITUDE map to city_longitude and city_latitude, so the key text
     * carries a city_ prefix that the constant names lack.
     */
    public static final String EXTRA_LONGITUDE = "city_longitude";

    public static final String EXTRA_LATITUDE = "city_latitude";

    public static final String SELECTED_ADDRESS = "selected_address";

    public static final String BUDGET_DATA = "budget_data";

    public static final String REPAIR_DATA = "repair_data";

    public static final String COUPON_DATA = "coupon_data";

    public static final String QR_CODE_USER_NAME = "qr_code_user_name";

    /**
     * The lease keys all start with lease_, while IS_FROM_LEASE_EVENT at the end of the group uses
     * the is_from_ pattern instead.
     */
    public static final String LEASE_DEVICE_DATA = "lease_device_data";
    public static final String LEASE_RELEASE_DATA = "lease_release_data";
    public static final String LEASE_ORDER_STATUS = "lease_order_status";
    public static final String LEASE_DEVICE_ID = "lease_device_id";
    public static final String LEASE_RELEASE_DISTANCE = "lease_release_distance";
    public static final String LEASE_ORDER_ID = "lease_order_id";
    public static final String LEASE_EVENT_ID = "lease_event_id";
    public static final String LEASE_RELEASE_ID = "lease_release_id";
    public static final String LEASE_RELEASE_LIST = "lease_release_list";
    public static final String LEASE_BUSINESS_PHONE = "lease_business_phone";
    public static final String IS_FROM_LEASE_EVENT = "is_from_lease_event";

    public static final String COUPON_IS_POSTPONE = "coupon_is_postpone";
    public static final String HAS_COUPON = "has_coupon";
    /**
     * After the bare coupon keys, EXTRA_TITLE through EXTRA_GRADE switch back to the prefixed
     * form.
     */
    public static final String EXTRA_TITLE = "com.renromex.tutuba.extra.title";
    public static final String EXTRA_URL = "com.renromex.tutuba.extra.url";
    public static final String EXTRA_COURSE = "com.renromex.tutuba.extra.course";
    public static final String EXTRA_GRADE = "com.renromex.tutuba.extra.grade";

    public static final String EXTRA_TEACHER = "com.renromex.tutuba.extra.teacher";
    /**
     * Several keys extend one another as dotted paths, e.g. com.renromex.tutuba.extra.device and
     * com.renromex.tutuba.extra.device.id; the dot means nothing to Bundle, so each is a separate
     * key.
     */
    public static final String EXTRA_DEVICE = "com.renromex.tutuba.extra.device";
    public static final String EXTRA_DEVICE_ID = "com.renromex.tutuba.extra.device.id";
    public static final String EXTRA_DEVICE_TOKEN = "com.renromex.tutuba.extra.device.token";
    public static final String EXTRA_DEVICE_REMARK = "com.renromex.tutuba.extra.device.remark";
    public static final String EXTRA_DEVICE_NUM = "com.renromex.tutuba.extra.device.num";
    public static final String EXTRA_AUTH_TYPE = "com.renromex.tutuba.extra.auth.type";
    public static final String EXTRA_CHAPTER = "com.renromex.tutuba.extra.chapter";
    public static final String EXTRA_COURSE_ID = "com.renromex.tutuba.extra.course.id";
    public static final String EXTRA_PAID_TYPE = "com.renromex.tutuba.extra.paid.type";
    public static final String EXTRA_PAY_DATA = "com.renromex.tutuba.extra.pay.data";
    public static final String EXTRA_AMOUNT = "com.renromex.tutuba.extra.amount";
    public static final String EXTRA_SPOT_AMOUNT = "com.renromex.tutuba.extra.spot.amount";
    public static final String EXTRA_TASK_AMOUNT = "com.renromex.tutuba.extra.task.amount";
    public static final String EXTRA_CLOCKIN_DATE = "com.renromex.tutuba.extra.clockin.date";
    public static final String EXTRA_BANKCARD = "com.renromex.tutuba.extra.bankcard";
    /**
     * EXTRA_TGRESHOLD maps to com.renromex.tutuba.extra.threshold, so the constant name and its
     * key text are spelled differently.
     */
    public static final String EXTRA_TGRESHOLD = "com.renromex.tutuba.extra.threshold";
    public static final String EXTRA_INDUSTRIOUS = "com.renromex.tutuba.extra.industrious";
    public static final String EXTRA_COURSE_NAME = "com.renromex.tutuba.extra.course.name";
    public static final String EXTRA_COURSE_INTRODUCTION = "com.renromex.tutuba.extra.course.introduction";

    public static final String EXTRA_DEVICE_VIDEO = "com.renromex.tutuba.extra.device.video";

    /**
     * Extends the EXTRA_DEVICE_VIDEO key by one segment; both can be put into the same Intent
     * without clashing.
     */
    public static final String EXTRA_DEVICE_VIDEO_CATALOG = "com.renromex.tutuba.extra.device.video.catalog";

    public static final String EXTRA_TEACHER_ID = "com.renromex.tutuba.extra.teacher.id";
    public static final String EXTRA_TEACHER_INTRODUCTION = "com.renromex.tutuba.extra.teacher.introduction";

    public static final String EXTRA_AUDIT_STATUS = "com.renromex.tutuba.extra.audit.status";
    public static final String EXTRA_POSITION_STATUS = "com.renromex.tutuba.extra.position.status";

    /**
     * These three bare keys sit next to the prefixed EXTRA_MERCHANT_ID, so key style cannot be
     * inferred from a constant's position in the class.
     */
    public static final String IS_RETURNED_PAY = "is_returned_pay";
    public static final String IS_RENEW_DEVICE_PAY = "is_renew_device_pay";
    public static final String IS_DIRECT_PAY = "is_direct_pay";
    public static final String EXTRA_MERCHANT_ID = "com.renromex.tutuba.extra.merchant.id";

    public static final String EXTRA_PAY_EVENT = "com.renromex.tutuba.extra.pay.event";

    public static final String EXTRA_APPROVAL_ID = "com.renromex.tutuba.extra.approval.id";

    /**
     * EXTRA_TASK_ID and EXTRA_TASK are distinct keys, so a receiver reading one key finds nothing
     * stored under the other.
     */
    public static final String EXTRA_TASK_ID = "com.renromex.tutuba.extra.task.id";
    public static final String EXTRA_TASK = "com.renromex.tutuba.extra.task";
    public static final String EXTRA_TASK_NAME = "com.renromex.tutuba.extra.task.name";
    public static final String EXTRA_TASK_STATUS = "com.renromex.tutuba.extra.task.status";
    public static final String EXTRA_USER_AVATAR = "com.renromex.tutuba.extra.user.avatar";
    public static final String EXTRA_USER_NAME = "com.renromex.tutuba.extra.user.name";
    public static final String EXTRA_USER_PHONE = "com.renromex.tutuba.extra.user.phone";
    public static final String EXTRA_PROJECT_COMPANY_ID = "com.renromex.tutuba.extra.project.company.id";
    public static final String EXTRA_PROJECT_IS_CREATOR = "com.renromex.tutuba.extra.project.is.creator";

    public static final String ADVERT_REWARD_ID = "advert_reward_id";
    public static final String ADVERT_REWARD_URL = "advert_reward_url";
    public static final String ADVERT_REWARD_NAME = "advert_reward_name";
    public static final String ADVERT_REWARD_SPECS = "advert_reward_specs";
    /**
     * The key text has a capital S in advert_reward_Settlement_Price, unlike the other lowercase
     * bare keys; because lookups are case-sensitive, an all-lowercase literal would miss this
     * extra.
     */
    public static final String ADVERT_REWARD_SETTLEMENT_PRICE = "advert_reward_Settlement_Price";
    public static final String ADVERT_PHONE = "advert_phone";
    public static final String EXTRA_ADVERT_ID = "com.renromex.tutuba.extra.advert.id";

    /**
     * JOB_ID and BUDGET_AMOUNT are bare keys placed among prefixed ones; BUDGET_AMOUNT differs
     * from the earlier BUDGET_DATA only in its suffix.
     */
    public static final String JOB_ID = "job_id";
    /**
     * The vivo and oppo keys differ only in their vendor segment, so each is read back only by the
     * exact matching key.
     */
    public static final String EXTRA_VIVO_REGISTER_ID = "com.renromex.tutuba.extra.vivo.register.id";
    public static final String EXTRA_OPPO_REGISTER_ID = "com.renromex.tutuba.extra.oppo.register.id";
    public static final String EXTRA_ADVERT = "com.renromex.tutuba.extra.advert";
    public static final String BUDGET_AMOUNT = "budget_amount";
    public static final String EXTRA_ADVERTISER_ID = "com.renromex.tutuba.extra.advertiser.id";
    public static final String EXTRA_BANKCARD_ID = "com.renromex.tutuba.extra.bankcard.id";


}
