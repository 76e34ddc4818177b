/*
 * Holds the app's server endpoints, response codes and request identifiers in one static table. On
 * first use, the static block reads the build environment once. From it the block picks the API
 * host, module prefix, H5 page root and storage bucket, then builds absolute URLs from those
 * roots. Most path constants are bare compile-time strings with no host. The nested holders mix
 * bare paths with links built from the same roots when each holder is first touched. RequestCode
 * gives integer identifiers whose names mirror many of the path constants.
 */
package com.ralteno.huolicard.http;

import com.ralteno.huolicard.Global;

import okhttp3.MediaType;

/**
 * Every member is static, so the class works as a namespace and is never instantiated by the code
 * shown. Mutable roots and derived links share class-initialization state, so the order of
 * assignments in the static block matters.
 */
public class HttpConstants {

    /**
     * Field initializers run in textual order before the static block, so this default is in place
     * when the block starts. Only the PUBLISH branch reassigns it, and it does so before building
     * URL_BASE. Because the field is public and non-final, a later write changes MODULE itself but
     * not any URL already built from it.
     */
    public static String MODULE = "/gx-api-web";

    /**
     * These four roots are left unset by their declarations and are filled only by the static
     * block, one value per branch. They are public and non-final. Links already derived from them
     * (the block's finals, H5, HelpCenter, Settings, UPDATE_LEVEL, SHARE) keep the value read at
     * their own initialization. A reassignment afterwards therefore reaches only code that reads
     * these fields directly.
     */
    public static String URL_BASE, URL_BUCKET, URL_BASE_H5, URL_ALI;

    /**
     * Response codes are strings rather than ints, so leading zeros survive. "000" and "0" are
     * different values here and must be compared with equals, not ==, since a parsed or
     * concatenated string is not guaranteed to be the same instance.
     */
    public static final String CODE_SUCCESS = "000";

    /**
     * Stored as the string "-1", so it only matches a code held as text. An int -1 or a string
     * with extra spaces or zeros would not compare equal without conversion.
     */
    public static final String CODE_ERROR_HTTP = "-1";

    public static final String CODE_ERROR_1019 = "1019";

    public static final String CODE_ERROR_UNLOGIN = "-111";// 未登录

    public static final String CODE_ERROR_1501 = "1501";

    public static final String CODE_ERROR_1403 = "1403";

    public static final String CODE_ERROR_1505 = "1505";

    /**
     * Although it reads like an HTTP status, this is a String. It will not equal the int status
     * held in CODE_SUCCESS_HTTP-style comparisons unless one side is converted first.
     */
    public static final String CODE_ERROR_404 = "404";

    /**
     * Example of why these stay strings: "0001".equals("1") is false, while Integer.parseInt would
     * turn both into 1 and make them indistinguishable. Any change to numeric parsing of codes
     * would merge this value with a plain "1".
     */
    public static final String CODE_ERROR_0001 = "0001";

    public static final String CODE_ERROR_410 = "410";

    public static final String CODE_ERROR_4444 = "4444";

    public static final String CODE_ERROR_500 = "500";

    /**
     * This is the only int among the status constants in this block. It must be compared
     * numerically against an int status, not against the String codes above.
     */
    public static final int CODE_SUCCESS_HTTP = 200;

    /**
     * OkHttp's MediaType.parse returns null for a malformed string instead of throwing. The
     * literal here is well formed, so the field is non-null, but any edit to the text must keep it
     * parseable or request bodies built with it would receive a null type.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Three adjacent string codes, 990 to 992. The file attaches no behavior to them. Like the
     * other codes, they keep their exact digits and are compared as text.
     */
    public static final String CODE_IDENTITY_FACE = "991";

    public static final String CODE_IDENTITY_ARTIFICIAL = "990";

    public static final String CODE_IDENTITY_ST = "992";

    /**
     * From here the constants are bare paths starting with "/" that carry no scheme, host or
     * module. Unlike the values built in the static block, they must be joined to a root before
     * use. As compile-time constants they are copied into any class that reads them at compile
     * time, so editing one requires recompiling those classes.
     */
    public static final String URL_ADD_RECEIVING_ADDRESS = "/mall/bill/appCheckLogin/addAddress";
    public static final String URL_ADD_TO_SHOPPING_CART = "/mall/bill/addToShoppingCart";
    public static final String URL_AGREE_PROTOCOL = "/v4/app/borrower/agreeProtocol";
    // 发起贷款
    public static final String URL_APPLY_LOAN = "/v3/app/order/a3/appCheckLogin/generatingDraftOrder.do";
    // 提现
    public static final String URL_BANK_PAY = "/v5/app/pay/appCheckLogin/bankPay";
    /**
     * An exception in this list: a full absolute address on a fixed host, unaffected by the
     * environment chosen in the static block. Prefixing it with URL_BASE would produce a broken
     * address.
     */
    public static final String URL_BEAD_WALLET = "http://m.share-partner.example/loansupermarket/#/main/home";
    public static final String URL_BEHAVIOR_SAVE = "/buriedPoint/behaviorSave";
    public static final String URL_BILL_FINISH = "/mall/bill/appCheckLogin/finish";
    public static final String URL_BIND_CARD = "/v3/app/paySign/appCheckLogin/bindBankCard";
    public static final String URL_BIND_PHONE = "/userInfoBinding/v1/phoneBinding";
    public static final String URL_CANCEL_BILL = "/mall/bill/appCheckLogin/cancel";
    public static final String URL_CHECK_BILL_STATUS = "/mall/bill/checkBillSkuSaleState";
    public static final String URL_CHECK_BY_SKU_IDS = "/mall/product/checkbyskuids";
    public static final String URL_CHECK_ORDER = "/v3/app/interestFree/a1/appCheckLogin/checkOrderProductType.do";
    public static final String URL_CHECK_PAYMENT_PASSWORD_STATUS = "/v5/api/borrower/checkPaymentPasswordStatus";
    public static final String URL_CLICK_ARBITRATION = "/v3/app/order/a52/appCheckLogin/clickArbitration.do";
    public static final String URL_CMS_ORDER = "/v3/app/order/index/cmsContentOrder";
    public static final String URL_COMPANY_LIST = "/mall/bill/companyList";
    // 确认绑卡
    public static final String URL_CONFIRM_BIND_CARD = "/v3/app/paySign/appCheckLogin/sureBindBankCard";
    public static final String URL_CONFIRM_GET_MONEY = "/v5/api/borrower/confirmGetMoney";
    public static final String URL_CONFIRM_LOAN = "/v3/app/order/a54/appCheckLogin/confirmSign.do";
    public static final String URL_CREATE_BILL_NEW = "/v5/api/mall/bill/createBill";
    public static final String URL_CREATE_BUY_COUPON_BILL = "/v3/app/order/a56/appCheckLogin/createBuyCouponBill.do";
    public static final String URL_CREDIT_CONFIRM = "/v6/api/user/credit/confirm";
    public static final String URL_CREDIT_CREDIT_INFO = "/v6/api/user/credit/creditInfo";
    public static final String URL_CREDIT_GET_CONTRACT = "/v5/credit/adjunct/get/contract";
    public static final String URL_DELETE_RECEIVING_ADDRESS = "/mall/bill/appCheckLogin/delAddress";
    public static final String URL_DEL_FROM_SHOPPING_CART = "/mall/bill/delFromShoppingCart";
    public static final String URL_EMPLOYMENT = "/v5/api/borrower/employment";
    public static final String URL_EMPTY_SHOPPING_CART = "/mall/bill/emptyShoppingCart";
    /**
     * Pairs with RequestCode.FIND_ADJUNCT (115) by name. The path sits under a v4 route even
     * though neighboring auth paths use v3 or v5, so version segments cannot be inferred from the
     * group a path belongs to.
     */
    public static final String URL_FIND_ADJUNCT = "/v4/f0/newfaceID/appCheckLogin/findAdjunct.do";
    public static final String URL_FIND_CREDIT_INFO = "/v5/api/borrower/findBorrowerCreditInfo";
    public static final String URL_FIND_OCC = "/v3/app/auth/appCheckLogin/findOccupationDics.do";
    public static final String URL_FIND_PERSON_INFO = "/v3/app/auth/appCheckLogin/findPersonInfo.do";
    public static final String URL_FIND_WORK_INFO = "/v3/app/auth/appCheckLogin/findWorkInfo.do";
    public static final String URL_GENERATE_CREDIT = "/v5/api/borrower/generateCredit";
    public static final String URL_GENERATE_ORDER = "/v5/api/order/generateOrder";
    public static final String URL_GEN_CREDIT_DRAFT = "/v6/api/user/credit/draft";
    public static final String URL_GET_ADDRESS_LIST = "/mall/bill/appCheckLogin/getAddressList";
    public static final String URL_GET_ADVERT = "/mall/index/getMartActivityInfo";
    public static final String URL_GET_AFTER_SALES = "/mall/bill/findAfterSalesPage";
    public static final String URL_GET_AFTER_SERVICE = "/mall/bill/appCheckLogin/afterSalesPage";
    public static final String URL_GET_AFTER_SERVICE_TYPE = "/mall/bill/appCheckLogin/afterSalesType";
    public static final String URL_GET_ALL_REGION = "/mall/region/allTree";
    /**
     * Same a3 route family as URL_APPLY_LOAN and URL_GET_CURRENT_STEP. Those three differ only in
     * their final segment, so a typo in the last segment silently targets a sibling endpoint.
     */
    public static final String URL_GET_AUTH_LIST_STATUS = "/v3/app/order/a3/appCheckLogin/getCurrentStepAll.do";
    public static final String URL_GET_BANNER = "/v5/api/activity/getProductBanner";
    public static final String URL_GET_BILL = "/mall/bill/appCheckLogin/myBillPage";
    public static final String URL_GET_BILL_DETAIL_NEW = "/mall/bill/v3/detail";
    public static final String URL_GET_BILL_NEW = "/mall/bill/v3/myBillPage";
    /**
     * Same string as User.URL_MY_BANK_CARD_INFO. The two are separate fields, so changing one
     * leaves the other on the old path.
     */
    public static final String URL_GET_BIND_CARD = "/v3/app/paySign/appCheckLogin/getBankCardInfo";
    public static final String URL_GET_CHECK_BUY_COUPON = "/v3/app/order/a55/appCheckLogin/getCheckBuyCoupon.do";
    /**
     * Identical to REPAY.URL_BORROW_AGREEMENT. Keep the two in step when editing, because nothing
     * links them.
     */
    public static final String URL_GET_CONTRACT = "/v3/app/order/a6/appCheckLogin/getContract.do";
    public static final String URL_GET_CONTRACT_LIST = "/mall/contract/getContractList";
    public static final String URL_GET_COUPONS = "/v3/app/mine/c2/appCheckLogin/getMineCoupons.do";
    public static final String URL_GET_COUPON_STATUS_INFO = "/mall/coupon/getCouponStatusInfo.do";
    public static final String URL_GET_COUPON_STATUS_LIST = "/mall/coupon/getCouponStatusList.do";
    public static final String URL_GET_CREDIT_INDEX = "/v6/api/user/credit/index";
    // 审核状态
    public static final String URL_GET_CURRENT_STEP = "/v3/app/order/a3/appCheckLogin/getCurrentStep.do";
    /**
     * The v5 counterpart to URL_GET_CURRENT_STEP. RequestCode has GET_CURRENT_STEP (99) and
     * GET_CURRENT_STEP_NEW (27), so the two paths carry distinct identifiers.
     */
    public static final String URL_GET_CURRENT_STEP_NEW = "/v5/credit/auth/getCurrentStepAll";
    public static final String URL_GET_DATA_SUMMARY = "/v3/app/auth/appCheckLogin/getDataSummary.do";
    public static final String URL_GET_FLOW = "/mall/bill/appCheckLogin/getFlow";
    public static final String URL_GET_FREE_BANNER = "/v3/app/cms/a3/getInterestFreeBanner.do";
    public static final String URL_GET_INDEX_INFO = "/v3/app/cms/a1/getIndexInfo.do";
    public static final String URL_GET_INDEX_MALL_ORDER = "/v3/app/order/a9/getIndexMallOrder.do";
    public static final String URL_GET_INSTALMENT_ORDER = "/mall/bill/appCheckLogin/myBillStagesPage";
    public static final String URL_GET_LOAN_PRODUCT = "/v5/api/activity/getLoanProduct";
    public static final String URL_GET_MALL_CREDIT = "/v5/api/order/getIndexMallProduct";
    public static final String URL_GET_MALL_LOAN = "/v5/api/order/getIndexProductOrOrder";
    /**
     * Differs from Loan.URL_ORDER_RECORDS only by the appCheckLogin segment. The two are different
     * routes, not aliases.
     */
    public static final String URL_GET_MERCHANT_ORDER = "/v3/app/order/a8/getIndexMerchantOrder.do";
    public static final String URL_GET_MESSAGE_VERIFY = "/v3/app/order/a53/appCheckLogin/getWithholdCode.do";
    public static final String URL_GET_MULTI_ORDER = "/v3/app/order/a2/getMultiOrder.do";
    public static final String URL_GET_MY_COMPLAIN = "/v3/app/mine/c12/appCheckLogin/getMyComplain.do";
    public static final String URL_GET_MY_COMPLAIN_DETAIL = "/v3/app/mine/c11/appCheckLogin/getMyComplainDetail.do";
    public static final String URL_GET_NOTICE_LIST = "/v3/app/cms/a2/getNoticeList.do";
    public static final String URL_GET_ORDER_STATUS = "/v5/api/order/getOrderStatus";
    public static final String URL_GET_PHONE_BELONG = "/mall/recharge/mobinfo";
    public static final String URL_GET_PRODUCT_RECOMMENDS = "/mall/product/getProductRecommends";
    public static final String URL_GET_PRODUCT_TRANSFER_DETAIL = "/mall/bill/appCheckLogin/getProductTransferDetail";
    public static final String URL_GET_PROTOCOL = "/v5/api/order/getProtocol";
    public static final String URL_GET_RECHARGE_INFO = "/mall/product/virtualProductListForTeleAndFlux";
    public static final String URL_GET_RECHARGE_VIDEO = "/mall/product/virtualProductList";
    public static final String URL_GET_REGION_BY_ID = "/mall/region/subList";
    public static final String URL_GET_REPAYMENT_PLAN = "/v5/api/order/getRepaymentPlan";
    public static final String URL_GET_SHOPPING_CART_INFO = "/mall/bill/getShoppingCartInfo";
    public static final String URL_GET_SINGLE_EXTEND = "/v3/app/payment/appCheckLogin/getSingleExtend";
    public static final String URL_GET_SINGLE_ORDER = "/v3/app/order/a1/getSingleOrder.do";
    public static final String URL_GET_VOICE_VERIFY = "/v3/app/order/a53/appCheckLogin/getVoiceVerify.do";
    public static final String URL_GET_WORK_INFO = "/v5/api/borrower/getWorkInfo";
    public static final String URL_IMAGE_DEL = "/mall/files/images/del";
    public static final String URL_IMAGE_UPLOAD = "/mall/files/images/upload";
    public static final String URL_IMAGE_UPLOAD_64 = "/mall/files/images/uploadBase64";
    public static final String URL_MALL_ACTIVITY = "/mall/activity/getActivity";
    public static final String URL_MALL_ACTIVITY_FILTER = "/mall/activity/getProduct";
    public static final String URL_MALL_BANNER = "/mall/index/banner";
    public static final String URL_MALL_BIND_CARD = "/mall/bindcard/bind";
    public static final String URL_MALL_BIND_CARD_BY_ID = "/mall/bindcard/bindByBindCardId";
    public static final String URL_MALL_BIND_CARD_SEND_CODE = "/mall/bindcard/prepare";
    public static final String URL_MALL_BIND_SUPPORT_CARD_TYPE = "/mall/bindcard/getSupportCardConfig";
    public static final String URL_MALL_CARD_PAY = "/mall/cardpay/pay";
    public static final String URL_MALL_CARD_PREPAY = "/mall/cardpay/prepare";
    public static final String URL_MALL_CHECK_CARD = "/mall/bindcard/checkToUseCard";
    public static final String URL_MALL_CHOICE_LIST = "/mall/activity/getChoicenessActivityList";
    public static final String URL_MALL_CREATE_BILL = "/mall/bill/appCheckLogin/createBill";
    public static final String URL_MALL_DEL_QUERY_RECORD = "/mall/product/deleteSearchHistory";
    public static final String URL_MALL_FAST = "/mall/index/prefecture";
    public static final String URL_MALL_FILTER_BY_CATEGORY = "/mall/brand/getBrandListByCategory";
    public static final String URL_MALL_FULL_CUT_COUPONS = "/mall/activity/fullcut/coupon";
    public static final String URL_MALL_FULL_CUT_PRODUCTS = "/mall/activity/fullcut/product";
    public static final String URL_MALL_FULL_CUT_TAGS = "/mall/activity/fullcut/tag";
    public static final String URL_MALL_GET_BIND_CARDS = "/mall/bindcard/getBoundCards";
    public static final String URL_MALL_GET_COUPONS = "/mall/coupon/getCouponSkuIds";
    public static final String URL_MALL_GET_HOT_QUERY_WORDS = "/mall/product/findSearchHotWords";
    public static final String URL_MALL_GET_PAY_SHOW = "/mall/config/getPayDisplayConfig";
    public static final String URL_MALL_GET_QUERY_RECORD = "/mall/product/findSearchHistory";
    public static final String URL_MALL_GET_SHOPPING_CART_NUM = "/mall/bill/getShoppingCartSearchInfo";
    public static final String URL_MALL_GET_USER_INFO = "/mall/bindcard/getIdCardInfo";
    public static final String URL_MALL_HOT_SALE_LIST = "/mall/activity/hot";
    public static final String URL_MALL_INDEX_DATA = "/mall/index/v3/getIndexInfo";
    public static final String URL_MALL_INTRO_LIST = "/mall/activity/recommend";
    public static final String URL_MALL_LIST = "/mall/product/list";
    public static final String URL_MALL_PAY_CANCEL = "/mall/linkpay/cancel";
    public static final String URL_MALL_PAY_STARTUP = "/mall/linkpay/startup";
    public static final String URL_MALL_PRE_PAY = "/mall/payment/prepare";
    public static final String URL_MALL_PRODUCT_DETAIL = "/mall/product/detail";
    public static final String URL_MALL_PRODUCT_FREIGHT = "/mall/product/getJDFreightForShopingCartBySpecIds";
    public static final String URL_MALL_RECEIVE_FULL_CUT_COUPONS = "/mall/activity/fullcut/receiveFullcutCoupon";
    public static final String URL_MALL_SEARCH = "/mall/product/search";
    public static final String URL_MALL_SEARCH_NEW = "/mall/index/getSearchKey";
    public static final String URL_MALL_SECK_KILL = "/mall/index/findSeckill";
    public static final String URL_MALL_SPECIAL = "/mall/index/findSpecial";
    public static final String URL_MALL_SUPPORT_BANKS = "/mall/bindcard/getSupportBanks";
    public static final String URL_MALL_TAG = "/mall/index/navigationTag";
    public static final String URL_MALL_TAG_PRODUCT = "/mall/index/tagProduct";
    public static final String URL_MALL_TREE = "/mall/category/allTree";
    public static final String URL_NEW_TBK = "/mall/activity/newTbk";
    /**
     * Pairs with RequestCode.OCR_BANK_CARD (203), one of the 200-range codes that sit alongside
     * the v5 and v6 credit paths.
     */
    public static final String URL_OCR_BANK_CARD = "/v5/credit/auth/ocrBankCardFront";
    public static final String URL_OPEN_INVOICE = "/mall/bill/appCheckLogin/openInvoice";
    public static final String URL_ORDER_SIGN_ORDER = "/v6/api/order/signOrder";
    public static final String URL_PERSON_ADD = "/v5/api/auth/person/info/add";
    public static final String URL_PERSON_GET = "/v5/api/auth/person/info/get";
    public static final String URL_PLACE_FIND_ALL = "/v6/api/user/credit/place/findAll";
    public static final String URL_POINT_CREDIT = "/buriedPoint/credit";
    public static final String URL_PREPARE_BIND_CARD = "/v3/app/paySign/appCheckLogin/readyBindBankCard";
    public static final String URL_PRODUCT_TRANSFER = "/mall/bill/appCheckLogin/productTransfer";
    // 提前还款信息
    public static final String URL_QUERY_BORROW_DETAIL = "/v3/app/payment/appCheckLogin/queryBorrowDetail";
    public static final String URL_READ_NOTICE = "/v3/app/cms/a3/alreadyReadNotice.do";
    public static final String URL_RESET_PAYMENT_PASSWORD = "/v5/api/borrower/resetPaymentPassword";
    public static final String URL_SAVE_ADDRESS_BOOK = "/v3/app/auth/appCheckLogin/saveAddressBook.do";
    public static final String URL_SAVE_FINGERS = "/mall/terminal/addTerminalInfo";
    public static final String URL_SAVE_ORDER_AUTH_CAREER = "/v3/app/auth/appCheckLogin/saveOrderAuthCareer.do";
    public static final String URL_SAVE_PERSON_INFO = "/v3/app/auth/appCheckLogin/savePersonInfo.do";
    public static final String URL_SAVE_POINT = "/buriedPoint/buriedPointSave";
    public static final String URL_SAVE_POSITION = "/v3/app/borrower/a11/appCheckLogin/saveBwBorrowerPosition.do";
    public static final String URL_SAVE_WORK_INFO = "/v3/app/auth/appCheckLogin/saveWorkInfo.do";
    public static final String URL_SERVICE_TEL = "/v4/app/borrower/serviceTel";
    public static final String URL_SET_EMPLOYMENT = "/v5/api/borrower/setEmployment";
    public static final String URL_SET_PAYMENT_PASSWORD = "/v5/api/borrower/setPaymentPassword";
    public static final String URL_SFRZ_SWITCH = "/v5/credit/switch/sfrzSwitch";
    public static final String URL_STAR_AUTH = "/auth/startAuth";
    public static final String URL_STAR_AUTH_CREDIT = "/v5/credit/gxb/startAuth";
    public static final String URL_SUBMIT_AFTER_SERCICE = "/mall/bill/appCheckLogin/afterSales";
    public static final String URL_SUBMIT_AUDIT = "/v3/app/order/a4/appCheckLogin/submitAudit.do";
    /**
     * The ID-card steps come in families: front, back and save, each in a plain, _ART and _ST
     * variant, plus _ST_NEW. RequestCode numbers them 116–118 for plain, 119–121 for _ST, 122–124
     * for _ART and 28–30 for _ST_NEW. Choosing one family means using its matching path and code
     * for all three steps.
     */
    public static final String URL_SUBMIT_BACK = "/v4/app/newfaceID/f2/appCheckLogin/ocrIDCardBack.do";
    public static final String URL_SUBMIT_BACK_ART = "/v4/app/manualCheck/m2/appCheckLogin/ocrIDCardBackApp.do";
    public static final String URL_SUBMIT_BACK_ST = "/v4/app/linkface/l2/appCheckLogin/ocrIDCardBackApp.do";
    /**
     * The _ST_NEW family uses v5 credit routes without a trailing ".do". Its request codes run
     * back 28, front 29, save 30, not in front-back-save order.
     */
    public static final String URL_SUBMIT_BACK_ST_NEW = "/v5/credit/idcard/linkface/ocrIdcardBackApp";
    public static final String URL_SUBMIT_CREDIT = "/v5/api/auth/submitCreditAudit";
    public static final String URL_SUBMIT_FACE = "/v4/app/newfaceID/f3/appCheckLogin/saveIDCar.do";
    public static final String URL_SUBMIT_FACE_ART = "/v4/app/manualCheck/m3/appCheckLogin/saveIDCardInfoApp.do";
    public static final String URL_SUBMIT_FACE_ST = "/v4/app/linkface/l3/appCheckLogin/saveIDCardInfoApp.do";
    public static final String URL_SUBMIT_FACE_ST_NEW = "/v5/credit/idcard/linkface/saveIdcardInfoApp";
    public static final String URL_SUBMIT_FRONT = "/v4/app/newfaceID/f1/appCheckLogin/ocrIDCardFront.do";
    public static final String URL_SUBMIT_FRONT_ART = "/v4/app/manualCheck/m1/appCheckLogin/ocrIdcardFrontApp.do";
    public static final String URL_SUBMIT_FRONT_ST = "/v4/app/linkface/l1/appCheckLogin/ocrIdcardFrontApp.do";
    public static final String URL_SUBMIT_FRONT_ST_NEW = "/v5/credit/idcard/linkface/ocrIdcardFrontApp";
    public static final String URL_SUBMIT_ORDER = "/v5/api/order/submitOrderAudit";
    public static final String URL_SUBMIT_REFUND_EXPRESS_INFO = "/mall/bill/submitRefundExpressInfo";
    public static final String URL_TACK_MONEY = "/v3/app/order/a51/appCheckLogin/getSignInfo.do";
    public static final String URL_TAOBAO_SPREADER = "/mall/activity/tbk";
    public static final String URL_TBK_PRODUCT = "/mall/activity/tbkProduct";
    public static final String URL_TIME_LIMIT_BUY = "/mall/activity/seckill/detail";
    // 前往签约页
    public static final String URL_TO_PAY_PAGE = "/v5/app/pay/appCheckLogin/toPayPage";
    public static final String URL_UPDATE_EXCEPT_MONEY = "/v3/app/auth/appCheckLogin/updateExpectMoney.do";
    public static final String URL_VERIFY_MESSAGE_CODE = "/v5/api/borrower/verifyMessageCode";
    public static final String URL_VERIFY_PAYMENT_PASSWORD = "/v5/api/borrower/verifyPaymentPassword";
    public static final String URL_WITHDRAW = "/v5/api/order/withdraw";
    public static final String URL_WORK_INFO = "/v5/api/borrower/workInfo";

    /**
     * Blank finals must be assigned exactly once in the static block, or the class fails to
     * compile. Adding a field here therefore requires an assignment below, after URL_BASE or
     * URL_BASE_H5 is set.
     */
    public static final String URL_ZHIFUBAO;
    public static final String URL_AUTH_JD;
    public static final String URL_AUTH_TB;
    public static final String URL_LIAN_LIAN;
    public static final String URL_MOBILE_AUTH;
    public static final String URL_MOBILE_AUTH_NEW;
    public static final String URL_ZHIMA_AUTH;
    public static final String URL_NOTICE_DETAIL;
    public static final String URL_SUPPORT_BANK;
    public static final String URL_CREDIT_AGREEMENT;//借款协议
    public static final String URL_SERVICE_SINGLE;
    public static final String URL_SERVICE_MULTI;//分期借款协议（老版）
    public static final String URL_RAIDERS;
    public static final String URL_SHEBAO;
    public static final String URL_GONGJIJIN;
    public static final String URL_EMAIL;
    public static final String URL_TAOBAO;
    public static final String URL_JD;

    public static final String URL_ACTIVITY;// 活动链接

    static {
        // Runs once, when the class is first initialized. getReleaseEnv() is called again in each
        // else-if until a branch matches. If it returned null, the equals call would throw, class
        // initialization would fail with ExceptionInInitializerError, and later uses would get
        // NoClassDefFoundError.
        if (Global.getReleaseEnv().equals(Global.BUILD_ENV.PUBLISH)) {
            // Must come before URL_BASE is built, because the concatenation reads MODULE at that
            // moment. With this order URL_BASE ends in "/app-api-web". Swapping the two lines
            // would leave the default "/gx-api-web" baked into URL_BASE and every link derived
            // from it.
            MODULE = "/app-api-web";
            // This branch alone uses https for both API and H5 roots. The other three branches use
            // http, so the same paths change scheme with the environment.
            URL_BASE = "https://www.app-service.example" + MODULE;
            URL_BASE_H5 = "https://www.app-service.example/app";
            URL_BUCKET = "we-loan";
            // The trailing "/" means an object key appended to this root should not start with a
            // slash. For example, URL_ALI + "a.png" forms a single-slash path, while "/a.png"
            // would produce a double slash. The host begins with the same name stored in
            // URL_BUCKET.
            URL_ALI = "https://we-loan.oss-cn-shanghai.aliyuncs.com/";
        } else if (Global.getReleaseEnv().equals(Global.BUILD_ENV.PRE_PUBLISH)) {
            // PRE_PUBLISH keeps the default MODULE, so its API root ends in "/gx-api-web" while
            // its H5 root uses a different path segment from the other branches.
            URL_BASE = "http://ss.loan-service.example" + MODULE;
            URL_BASE_H5 = "http://ss.loan-service.example/weixinApp3.0";
            URL_BUCKET = "we-loan";
            URL_ALI = "http://we-loan.oss-cn-shanghai.aliyuncs.com/";
        } else if (Global.getReleaseEnv().equals(Global.BUILD_ENV.TEST)) {
            URL_BASE = "http://sandbox.loan-service.example" + MODULE;
            URL_BASE_H5 = "http://sandbox.loan-service.example/yx";
            // The test and fallback branches share a bucket and storage root that differ from the
            // PUBLISH and PRE_PUBLISH ones. A file key valid in one pair may not exist in the
            // other.
            URL_BUCKET = "waterelephant";
            URL_ALI = "http://waterelephant.oss-cn-shanghai.aliyuncs.com/";
        } else {
            // Any environment value other than the three named ones lands here, including values
            // added to BUILD_ENV later. This branch sets a fixed address as host and "/app" as H5
            // root.
            URL_BASE = "http://203.0.113.10" + MODULE;
            URL_BASE_H5 = "http://203.0.113.10/app";
            URL_BUCKET = "waterelephant";
            URL_ALI = "http://waterelephant.oss-cn-shanghai.aliyuncs.com/";
        }
        // Every link from here down is computed once from the roots chosen above and then frozen
        // as final. Reassigning URL_BASE or URL_BASE_H5 afterwards leaves these values unchanged,
        // and assigning them before their roots would fail to compile.
        URL_AUTH_JD = URL_BASE + "/v5/credit/jd/rong/JDCollectuser.do";//京东认证
        URL_AUTH_TB = URL_BASE + "/v5/credit/taobao/rong/taobaoCollectuser.do";//淘宝认证 v5版本接口地址
        URL_LIAN_LIAN = URL_BASE + "/v3/app/paySign/appCheckLogin/toLianlianSignPage";
        URL_MOBILE_AUTH = URL_BASE + "/v5/app/appCheckLogin/rongCarrier/collectuser.do";
        URL_MOBILE_AUTH_NEW = URL_BASE + "/v5/credit/switch/carrierSwitch";//运营商认证接口（v5）
        URL_ZHIMA_AUTH = URL_BASE + "/v3/app/appCheckLogin/zmxy/zmmcportal.do";
        // The "/#/" part is a URL fragment. Everything after "#" stays in the browser and is not
        // sent in the HTTP request, so the page resolves the route itself. The same holds for the
        // H5 holder's fragment links and their query strings.
        URL_NOTICE_DETAIL = URL_BASE_H5 + "/#/noticedetail";
        URL_SUPPORT_BANK = URL_BASE_H5 + "/#/support";
        URL_CREDIT_AGREEMENT = URL_BASE_H5 + "/html/Agreement/creditAssociation.html";
        URL_SERVICE_SINGLE = URL_BASE_H5 + "/html/Agreement/manageAssociation.html";
        URL_SERVICE_MULTI = URL_BASE_H5 + "/html/Agreement/oldManageAssociation.html";
        URL_RAIDERS = URL_BASE_H5 + "/html/Setting/moneyStrategy.html";
        // The next three also exist in UPDATE_LEVEL as URL_REDIRECT_SHEBAO, URL_REDIRECT_GONGJIJIN
        // and URL_REDIRECT_EMAIL, built from the same URL_BASE. Both sets end up equal, but they
        // are independent fields.
        URL_SHEBAO = URL_BASE + "/v3/app/appCheckLogin/rongshebao/collectuser.do";
        URL_GONGJIJIN = URL_BASE + "/v3/app/appCheckLogin/rongFund/collectuser.do";
        URL_EMAIL = URL_BASE + "/v3/app/appCheckLogin/rongCarrier/emailcollectuser.do";
        // Unlike its neighbors, this path has no appCheckLogin segment.
        // UPDATE_LEVEL.URL_REDIRECT_TAOBAO and Auth.URL_TAOBAO hold the same path without
        // URL_BASE, so only this field is absolute.
        URL_TAOBAO = URL_BASE + "/v3/app/rong/taobao/authenticationTaoBao.do";
        URL_JD = URL_BASE + "/v3/app/appCheckLogin/rongCarrier/jdcollectuser.do";

        // Points to the same page as SHARE.URL_FANPAI. That field adds a query string ending in
        // "inviteCode=" for a value to be appended.
        URL_ACTIVITY = URL_BASE_H5 + "/html/raffleTicked/raffle.html";

        // Equals URL_BASE followed by REPAY.URL_REPAY_ALIPAY's path. Its place at the end of the
        // block is harmless because it depends only on URL_BASE, which every branch has already
        // set.
        URL_ZHIFUBAO = URL_BASE + "/v3/app/ybjPayment/appCheckLogin/alipay";
    }




    /**
     * 用户中心
     */
    public final static class User {
        // 登录：密码登陆
        public final static String URL_LOGIN_PASSWD = "/v4/app/borrower/a1/login.do";

        // 登陆：验证码登陆
        public final static String URL_LOGIN_VERIFYCODE = "/v4/app/borrower/a2/codeLogin.do";

        // 获取图片验证码
        public final static String URL_GET_IMAGE_CODE = "/v3/app/borrower/getVerifyCode.do";

        // 注册
        public final static String URL_REGISTER = "/v4/app/borrower/a12/regist.do";

        // 获取验证码
        public final static String URL_GET_VERIFY_CODE = "/v4/app/borrower/a8/sendMessageVerifyCode.do";

        // 获取借款用户信息
        public final static String URL_GET_USER_INFO = "/v3/app/borrower/a5/appCheckLogin/getUserInfo.do";

        // 获取最新版本信息
        public final static String URL_NEW_VERSION = "/v3/app/borrower/a9/getAppVersion.do";

        // 修改密码
        public final static String URL_RESET_PASSWD = "/v4/app/borrower/a3/appCheckLogin/updatePassword.do";

        /**
         * The User paths are bare strings like the top-level list and need a root joined in front.
         * Their v3 and v4 segments vary between neighbors, so each must be copied exactly.
         */
        public final static String URL_EXIT = "/v3/app/borrower/a7/loginOut.do";

        public final static String URL_GET_USER_CENTER_INFO = "/v3/app/mine/c6/appCheckLogin/getMyInfo.do";

        public final static String URL_REBIND_CARD = "/v3/app/mine/c3/appCheckLogin/goToBandingBwBankCard.do";

        public final static String URL_FEEDBACK = "/v3/app/mine/c4/addBwFeedbackInfo.do";
        // 获取我的银行卡信息
        public final static String URL_MY_BANK_CARD_INFO = "/v3/app/paySign/appCheckLogin/getBankCardInfo";
        // 找回密码
        public final static String URL_FORGET_PASSWORD = "/v4/app/borrower/a4/resetPassword.do";
        // URL_ 校验可用优惠券
        public final static String URL_CHECK_COUPONS = "/v3/app/mine/c7/appCheckLogin/getMineCanUseCoupons.do";
        // 发送短信验证码(带图形验证码)
        public final static String URL_SEND_SMS_WITH_IMAGE_CODE = "/v4/app/borrower/a8/sendMessageVerifyCodeImage.do";
    }

    /**
     * H5
     */
    public final static class H5 {
        // 商品分期协议
        public final static String URL_PRODUCT_INSTALMENT = URL_BASE_H5 + "/html/Agreement/Commodityperiods.html";

        /**
         * Nested holders initialize separately, on first access. Reading URL_BASE_H5 there forces
         * the outer class to initialize first, so the environment is always chosen by then. A
         * write to URL_BASE_H5 before H5 is first touched would flow into all H5 links, and one
         * made after would not.
         */
        public final static String URL_PRODUCT_TRANSFER = URL_BASE_H5 + "/html/Agreement/agreementoftransfer.html";

        public final static String URL_INSURANCE = URL_BASE_H5 + "/html/Agreement/insurance.html";
        // 关于我们
        public final static String URL_ABOUT_US = URL_BASE_H5 + "/#/aboutus?terminalType=1";
        // 使用帮助
        public final static String URL_HELP_CENTER = URL_BASE_H5 + "/#/helpCenter?terminalType=1";
        // 重新绑卡
        public final static String URL_REBIND = URL_BASE_H5 + "/#/changeBank?terminalType=1";

        /**
         * Most H5 links add terminalType=1. For "/#/" routes it sits inside the fragment and is
         * read by the page. For "/html/" pages it is a real query parameter sent to the server.
         */
        public final static String URL_INVITE_FRIEND = URL_BASE_H5 + "/html/Activity/inv.html?terminalType=1";
        // 如何获得星级
        public final static String URL_STAR_WAY = URL_BASE_H5 + "/html/Mine/stars.html?terminalType=1";
        // 支持银行列表
        public final static String URL_SUPPORT_BANK_LIST = URL_BASE_H5 + "/html/CreditCertification/bankCardList.html?terminalType=1";
        // 分期借款协议
        public final static String URL_SERVICE_MULTI_AGREEMENT = URL_BASE_H5 + "/html/Agreement/oldManageAssociation.html?terminalType=1";

        /**
         * Same page as the outer URL_SERVICE_SINGLE, with terminalType=1 appended. Likewise
         * URL_SERVICE_MULTI_AGREEMENT extends URL_SERVICE_MULTI, and URL_REGISTER_AGREEMENT1
         * repeats URL_REGISTER_AGREEMENT exactly.
         */
        public final static String URL_SERVICE_SINGLE_AGREEMENT = URL_BASE_H5 + "/html/Agreement/manageAssociation.html?terminalType=1";

        public final static String URL_SERVICE_SQXY = URL_BASE_H5 + "/html/Agreement/sqxy.html?terminalType=1";

        public final static String URL_SERVICE_BANKDEAL = URL_BASE_H5 + "/html/Agreement/bankDeal.html?terminalType=1";

        // 注册协议
        public final static String URL_REGISTER_AGREEMENT = URL_BASE_H5 + "/#/registmanage?terminalType=1";
 // 注册协议
        public final static String URL_REGISTER_AGREEMENT1 = URL_BASE_H5 + "/#/registmanage?terminalType=1";
        // 商品详情h5
        public final static String URL_MALL_DETAILS = URL_BASE_H5 + "/index.html#/detail?terminalType=1&isShow=0&productId=";
        // 商品详情h5
        public final static String URL_MALL_DETAILS_NEW = URL_BASE_H5 + "/html/productType4/commoditydetails.html?terminalType=1&isShow=0&productId=";


        // 消费大热
        public final static String URL_MALL_INDEX_HOT = URL_BASE_H5 + "/html/Home/appsc.html?terminalType=1";

        // 新人专享
        public final static String URL_NEW_EXCLUSIVE = URL_BASE_H5 + "/html/Activity/newexclusive.html";
        // 会员说明
        public final static String URL_MEMBER_INTRO = URL_BASE_H5 + "/html/vouchercenter/memberintro.html";


        /**
         * A fragment route with no terminalType, unlike most H5 entries. Adding parameters means
         * putting them after the route inside the fragment.
         */
        public final static String URL_PRIVACY_POLICY = URL_BASE_H5 + "/#/privacyPolicy";

    }

    /**
     * 帮助中心
     */
    public final static class HelpCenter {
        /**
         * Uses isApp=0 rather than terminalType, and a static "/html/" page instead of a fragment
         * route. Its query therefore reaches the server.
         */
        public final static String URL_H5 = URL_BASE_H5 + "/html/Activity/helpCenter.html?isApp=0";
    }

    /**
     * 设置
     */
    public final static class Settings {
        /**
         * A different page from H5.URL_ABOUT_US, which is a fragment route with terminalType=1.
         * The two holders do not share values.
         */
        public final static String H5_URL_ABOUT_US = URL_BASE_H5 + "/html/Setting/aboutUs.html?isApp=0";
    }


    /**
     * 升级提额
     */
    public final static class UPDATE_LEVEL {
        /**
         * This holder mixes forms. URL_GET_ORDER_ID and URL_REDIRECT_TAOBAO are bare paths needing
         * a root, while the four below already start with URL_BASE. Prefixing those four again
         * would duplicate the host.
         */
        public final static String URL_GET_ORDER_ID = "/v3/app/addamount";
        public final static String URL_REDIRECT_TAOBAO = "/v3/app/rong/taobao/authenticationTaoBao.do";
        /**
         * Computed when UPDATE_LEVEL is first touched and equal to the outer URL_SHEBAO. The
         * following three likewise equal URL_EMAIL, URL_JD and URL_GONGJIJIN.
         */
        public final static String URL_REDIRECT_SHEBAO = URL_BASE + "/v3/app/appCheckLogin/rongshebao/collectuser.do";
        public final static String URL_REDIRECT_EMAIL = URL_BASE + "/v3/app/appCheckLogin/rongCarrier/emailcollectuser.do";
        public final static String URL_REDIRECT_JD = URL_BASE + "/v3/app/appCheckLogin/rongCarrier/jdcollectuser.do";
        public final static String URL_REDIRECT_GONGJIJIN = URL_BASE + "/v3/app/appCheckLogin/rongFund/collectuser.do";
    }

    /**
     * 认证
     */
    public final static class Auth {
        // 淘宝认证
        public final static String URL_TAOBAO = "/v3/app/rong/taobao/authenticationTaoBao.do";
    }

    /**
     * 借款
     */
    public final static class Loan {

        // 借款列表
        public final static String URL_LOAN_RECORDS = "/v3/app/payment/appCheckLogin/getLoanRecordList";

        // 订单处理进度
        public final static String URL_ORDER_RECORDS = "/v3/app/order/a8/appCheckLogin/getIndexMerchantOrder.do";
    }

    /**
     * 关于还款
     */
    public final static class REPAY {
        // 延期记录
        public final static String URL_DELAY_RECORD = "/v3/app/payment/appCheckLogin/queryExtendRecord";
        // 还款记录
        public final static String URL_REPAY_RECORD = "/v3/app/payment/appCheckLogin/queryRepaymentRecord";
        // 还款详情
        public final static String URL_REPAY_INFO = "/v3/app/payment/appCheckLogin/getRepaymentInfo";
        // 单期还款计划
        public final static String URL_SINGLE_PAY_INFO = "/v3/app/payment/appCheckLogin/getSinglePayment";
        // 分期记录
        public final static String URL_MULTI_RECORD = "/v3/app/payment/appCheckLogin/getInstallmentInfoList";
        // 多期还款计划
        public final static String URL_MULTI_REPAY_INFO = "/v3/app/payment/appCheckLogin/getInstallmentPayment";
        // 借款协议
        public final static String URL_BORROW_AGREEMENT = "/v3/app/order/a6/appCheckLogin/getContract.do";
        // 获取产品合同信息
        public final static String URL_GET_PRODUCT_INFO = "/v3/app/order/a7/appCheckLogin/getProductInfo.do";
        // 银行卡还款
        public final static String URL_REPAY_BANK = "/v3/app/pay/appCheckLogin/withhold";
        // 去支付宝还款
        public final static String URL_REPAY_ALIPAY = "/v3/app/ybjPayment/appCheckLogin/alipay";
        // 查询当前借款单是否可以进行线上支付
        public final static String URL_REPAY_CHECK_ALIPAY = "/v3/app/pay/appCheckLogin/canPayment";
        // 查询订单对应的单/多期还款信息
        public final static String URL_REPAY_INFO_NEW = "/v3/app/payment/appCheckLogin/queryRepayDetail";

    }


    /**
     * 分享
     */
    public final static class SHARE {
        /**
         * Fixed absolute addresses on a host independent of the environment, so they are identical
         * in every branch of the static block.
         */
        public final static String URL_LOGO =  "https://www.share-partner.example/h5/images/icon_share.png";
        /**
         * The only bare path in SHARE. Unlike its absolute neighbors, it needs the API root in
         * front.
         */
        public final static String URL_SHARE_SUCCESS = "/mall/product/saveOrUpdateSpecShareCount";
        /**
         * Carries a fixed cid query value in the literal, and no environment setting alters it.
         */
        public final static String URL_APP = "https://www.share-partner.example/loanpage/register1.html?cid=PFM0HEEF5451G6C";
        /**
         * Built from URL_BASE_H5 and ending in "inviteCode=", so a code is appended directly. For
         * example, appending "AB12" ends the link in "inviteCode=AB12". The parameters are sent to
         * the server because this is a "/html/" page, not a fragment route.
         */
        public final static String URL_FANPAI = URL_BASE_H5 + "/html/raffleTicked/raffle.html?terminalType=1&channelId=3&inviteCode=";
    }

    /**
     * Integer identifiers for operations, mostly named after a URL_ constant without its prefix.
     * Declaration order does not follow value order. The values checked here run from 1 to 207
     * with no repeats, so a new code needs an unused number such as 208.
     */
    public final static class RequestCode {
        /**
         * Being compile-time int constants, these are inlined into callers and can serve as switch
         * case labels. Two equal values used in one switch would fail to compile.
         */
        public final static int GET_ORDER_STATUS = 1;

        public final static int GET_BANNER = 41;
        public final static int GET_MALL_CREDIT = 39;
        public final static int GET_MALL_LOAN = 40;
        public final static int GET_LOAN_PRODUCT = 42;

        public final static int GET_MASSAGE_VERIFY = 106;
        public final static int GET_CONTRACT = 108;
        public final static int SAVE_PERSON_INFO = 110;
        public final static int FIND_PERSON_INFO = 109;
        public final static int FIND_WORK_INFO = 111;
        public final static int SAVE_WORK_INFO = 112;
        public final static int GET_DATA_SUMMARY = 113;
        public final static int UPDATE_EXCEPT_MONEY = 114;
        public final static int SAVE_ORDER_AUTH_CAREER = 14;
        // 淘宝认证
        public final static int AUTH_TB = 38;
        // 文件操作
        public final static int IMAGE_DEL = 58;
        public final static int IMAGE_UPLOAD = 59;
        public final static int IMAGE_UPLOAD_64 = 60;
        public final static int GET_ADVERT = 61;
        // 结束账单
        public final static int BILL_FINISH = 62;
        // 获取归属地
        public final static int GET_PHONE_BELONG = 63;
        // 获取视频信息
        public final static int GET_RECHARGE_VIDEO = 64;
        // 获取虚拟充值商品信息
        public final static int GET_RECHARGE_INFO = 65;
        // 验证商品列表ids
        public final static int CHECK_BY_SKU_IDS = 66;
        //加入购物车
        public final static int ADD_TO_SHOPPING_CART = 67;

        //删除购物车商品
        public final static int DEL_FROM_SHOPPING_CART = 68;

        //清空购物车
        public final static int EMPTY_SHOPPING_CART = 69;
        // 获取购物车信息
        public final static int GET_SHOPPING_CART_INFO = 70;
        // 商品推荐
        public final static int GET_PRODUCT_RECOMMENDS = 71;
        // 查看是否可以购买优惠券
        public final static int GET_CHECK_BUY_COUPON = 72;
        // 生成购买优惠券订单
        public final static int CREATE_BUY_COUPON_BILL = 73;
        // 获取省市区列表
        public final static int GET_ALL_REGION = 75;
        /**
         * Numbered 74 while GET_ALL_REGION above is 75. Values follow no declaration order, so the
         * next free number must be found by value.
         */
        public final static int GET_REGION_BY_ID = 74;
        public final static int GET_PRODUCT_TRANSFER_DETAIL = 76;

        // 获取首页订单
        public final static int GET_INDEX_MALL_ORDER = 77;
        // 获取订单信息
        public final static int GET_INSTALMENT_ORDER = 78;
        // 产品转让
        public final static int PRODUCT_TRANSFER = 79;
        // 开票
        public final static int OPEN_INVOICE = 80;
        // 取消订单
        public final static int CANCEL_BILL = 81;
        // 下载流水
        public final static int GET_FLOW = 82;
        public final static int GET_BILL = 83;
        public final static int GET_BILL_NEW = 84;
        public final static int GET_BILL_DETAIL_NEW = 85;
        //申请售后
        public final static int SUBMIT_AFTER_SERVICE = 86;
        //售后列表
        public final static int GET_AFTER_SALES = 87;

        //售后详情
        public final static int GET_AFTER_SERVICE = 88;
        //售后类型
        public final static int GET_AFTER_SERVICE_TYPE = 89;
        //删除收货地址
        public final static int DELETE_RECEIVING_ADDRESS = 90;
        //添加收货地址
        public final static int ADD_RECEIVING_ADDRESS = 91;
        //获取收货地址列表
        public final static int GET_ADDRESS_LIST = 92;
        //网贷首页信息接口
        public final static int GET_INDEX_INFO = 93;
        //获取公告列表
        public final static int GET_NOTICE_LIST = 94;

        //将已读公告页面ids传入数据库
        public final static int READ_NOTICE = 95;

        public final static int GET_FREE_BANNER = 96;

        // 可减免利息判断
        public final static int CHECK_ORDER = 97;
        /**
         * Value 27 sits among codes in the 90s here. GET_CURRENT_STEP (99) is declared much later,
         * so related codes are not grouped by number.
         */
        public final static int GET_CURRENT_STEP_NEW = 27;
        //发起申请借款
        public final static int APPLY_LOAN = 98;
        public final static int GET_SINGLE_ORDER = 100;
        public final static int GET_MULTI_ORDER = 101;
        // 获取公司列表
        public final static int COMPANY_LIST = 50;
        public final static int TACK_MONEY = 103;
        // 发起仲裁
        public final static int CLICK_ARBITRATION = 104;
        // 语音验证码
        public final static int GET_VOICE_VERIFY = 105;
        // 确认借款
        public final static int CONFIRM_LOAN = 107;
        // 我的仲裁详情
        public final static int GET_MY_COMPLAIN_DETAIL = 48;
        // 我的仲裁
        public final static int GET_MY_COMPLAIN = 49;
        // 提交退货物流信息
        public final static int SUBMIT_REFUND_EXPRESS_INFO = 51;
        // 提交审核
        public final static int SUBMIT_AUDIT = 102;
        // 绑定手机号
        public final static int BIND_PHONE = 52;
        // 认证行为
        public final static int BEHAVIOR_SAVE = 53;
        // 点击记录
        public final static int SAVE_POINT = 54;
        // 绑卡
        public final static int BIND_CARD = 128;
        // 签约协议
        public final static int GET_CONTRACT_LIST = 55;
        // 提交额度申请
        public final static int SUBMIT_CREDIT = 18;
        // 身份证上传 正面
        public final static int SUBMIT_FRONT = 116;
        // 身份证上传 反面
        public final static int SUBMIT_BACK = 117;
        // 保存身份证信息
        public final static int SUBMIT_FACE = 118;
        public final static int SUBMIT_FRONT_ST = 119;
        public final static int SUBMIT_BACK_ST = 120;
        public final static int SUBMIT_FACE_ST = 121;
        public final static int SUBMIT_FRONT_ART = 122;
        public final static int SUBMIT_BACK_ART = 123;
        public final static int SUBMIT_FACE_ART = 124;
        public final static int TBK_PRODUCT = 57;
        public final static int NEW_TBK = 56;
        // 员工
        public final static int EMPLOYMENT = 21;
        // 金额确认
        public final static int CONFIRM_GET_MONEY = 20;
        public final static int FIND_CREDIT_INFO = 22;
        // 上传员工信息
        public final static int SET_EMPLOYMENT = 25;
        // 获取工作信息
        public final static int GET_WORK_INFO = 24;
        public final static int WORK_INFO = 26;

        public final static int SUBMIT_ORDER = 19;
        public final static int GENERATE_ORDER = 32;
        public final static int GET_PROTOCOL = 33;
        public final static int SFRZ_SWITCH = 12;
        public final static int TO_PAY_PAGE = 11;
        public final static int QUERY_BORROW_DETAIL = 13;
        public final static int REPAY_RECORD = 143;
        public final static int DELAY_RECORD = 144;
        public final static int SINGLE_PAY_INFO = 142;
        public final static int MULTI_RECORD = 145;
        public final static int MULTI_REPAY_INFO = 141;
        public final static int BORROW_AGREEMENT = 150;
        public final static int GET_SINGLE_EXTEND = 151;
        public final static int GET_REPAYMENT_PLAN = 34;
        public final static int CREATE_BILL_NEW = 31;
        public final static int GENERATE_CREDIT = 23;
        public final static int SAVE_POSITION = 152;
        public final static int OCR_BANK_CARD = 203;
        public final static int GEN_CREDIT_DRAFT = 202;
        public final static int GET_CREDIT_GET_CONTRACT = 200;
        public final static int GET_CREDIT_INDEX = 201;
        public final static int CREDIT_CONFIRM = 204;
        public final static int BANK_PAY = 10;
        public final static int GET_CURRENT_STEP = 99;
        public final static int PLACE_FIND_ALL = 207;
        public final static int GET_ORDER_FEE_RATIO = 153;
        public final static int SAVE_ADDRESS_BOOK = 154;
        public final static int GET_MERCHANT_ORDER = 155;
        // 首页混合列表
        public final static int CMS_ORDER = 2;
        // 京东认证
        public final static int AUTH_JD = 37;
        // 启动认证
        public final static int STAR_AUTH = 36;
        // 提现
        public final static int WITHDRAW = 35;
        // 支付宝还款
        public final static int REPAY_ALIPAY = 149;
        // 银行卡还款
        public final static int REPAY_BANK = 147;
        // 查询是否可以线上支付
        public final static int REPAY_CHECK_ALIPAY = 148;
        // 还款详情
        public final static int REPAY_INFO = 146;

        /**
         * Pairs by name with UPDATE_LEVEL.URL_GET_ORDER_ID, a bare path, unlike most UPDATE_LEVEL
         * entries.
         */
        public final static int GET_ORDER_ID = 140;
        // 商品列表
        public final static int GET_MALL_LIST = 158;

        // 退出登录
        public static final int EXIT = 134;

        // 手机登录获取验证码
        public final static int GET_VERIFY_CODE = 130;
        // 手机密码登录
        public final static int LOGIN_PASSWD = 131;
        // 验证码登录
        public final static int LOGIN_VERIFYCODE = 132;
        // 获取用户信息
        public final static int GET_USER_INFO = 133;

        // 重置密码
        public final static int RESET_PASSWD = 135;

        public final static int FEEDBACK = 136;

        // 获取用户银行卡信息
        public final static int MY_BANK_CARD_INFO = 137;

        // 重新绑卡
        public final static int REBIND_CARD = 138;

        // 校验可用优惠券
        public final static int CHECK_COUPONS = 139;

        // 获取优惠券
        public final static int GET_COUPONS = 127;
        // 获取银行卡信息
        public final static int GET_BIND_CARD = 129;
        // 查观优惠券使用状态时间列表
        public final static int GET_COUPON_STATUS_LIST = 126;
        // 查看优惠券使用状态详情(时间轴)
        public final static int GET_COUPON_STATUS_INFO = 125;

        public final static int FIND_ADJUNCT = 115;



        /**
         * Front 29, back 28, save 30: the numbering does not match the front-back-save order of
         * the plain and _ART families (116–118, 122–124).
         */
        public final static int SUBMIT_FRONT_ST_NEW = 29;
        public final static int SUBMIT_BACK_ST_NEW = 28;
        public final static int SUBMIT_FACE_ST_NEW = 30;

        // 商城banner
        public final static int MALL_BANNER = 3;

        // 商城-秒杀特价热卖
        public final static int MALL_SECK_KILL = 4;
        public final static int MALL_SPECIAL = 5;
        public final static int MALL_SEARCH_NEW = 6;
        public final static int MALL_TAG = 7;
        public final static int MALL_FAST = 8;
        public final static int MALL_TAG_PRODUCT = 9;
        // 职业字典
        public final static int FIND_OCC = 15;
        // 个人信息
        public final static int PERSON_ADD = 16;
        public final static int PERSON_GET = 17;
        //验证码
        public final static int VERIFY_MESSAGE_CODE = 46;
        //校验支付使用密码
        public final static int VERIFY_PAYMENT_PASSWORD = 47;
        public final static int SET_PAYMENT_PASSWORD = 45;
        public final static int RESET_PAYMENT_PASSWORD = 44;
        public final static int CHECK_PAYMENT_PASSWORD_STATUS = 43;
        public final static int GET_MALL_INDEX_DATA = 156;
        public final static int GET_MALL_TREE = 157;
        public final static int GET_MALL_FILTER_BY_CATEGORY = 159;
        public final static int GET_MALL_PRODUCT_FREIGHT = 160;
        public final static int GET_MALL_CREATE_BILL = 161;
        public final static int GET_MALL_GET_BIND_CARDS = 162;
        public final static int GET_MALL_GET_COUPONS = 163;
        public final static int GET_MALL_ACTIVITY = 164;
        public final static int GET_MALL_ACTIVITY_FILTER = 165;
        public final static int GET_MALL_PRE_PAY = 166;
        public final static int GET_MALL_PAY_STARTUP = 167;
        public final static int GET_MALL_SUPPORT_BANKS = 168;
        public final static int GET_MALL_BIND_CARD_SEND_CODE = 169;
        public final static int GET_MALL_BIND_CARD = 170;
        public final static int GET_MALL_CARD_PREPAY = 171;
        public final static int GET_MALL_CARD_PAY = 172;
        public final static int GET_MALL_CHECK_CARD = 173;
        public final static int GET_MALL_GET_USER_INFO = 174;
        public final static int GET_MALL_GET_PAY_SHOW = 175;
        public final static int GET_MALL_PRODUCT_DETAIL = 176;
        /**
         * Value 196 is declared inside the 159–183 run. The numeric neighbors 195 and 197 appear
         * further down.
         */
        public final static int POST_MALL_BIND_CARD_BY_ID = 196;
        public final static int GET_MALL_PAY_CANCEL = 177;
        public final static int GET_MALL_BIND_SUPPORT_CARD_TYPE = 178;
        public final static int GET_MALL_GET_HOT_QUERY_WORDS = 179;
        public final static int GET_MALL_GET_SHOPPING_CART_NUM = 180;
        public final static int GET_MALL_FIND_SEARCH_HISTORY = 181;
        public final static int GET_MALL_DEL_QUERY_RECORD = 182;
        public final static int GET_MALL_SEARCH = 183;
        //预绑卡
        public final static int PREPARE_BIND_CARD = 184;
        //确认绑卡
        public final static int CONFIRM_BIND_CARD = 185;
        //检查库存
        public final static int CHECK_BILL_STATUS = 186;
        //秒杀时间轴
        public final static int TIME_LIMIT_BUY = 187;
        //获取淘口令
        public final static int TAOBAO_SPREADER = 188;
        //精选活动
        public final static int GET_MALL_CHOICE_LIST = 189;
        /**
         * Pairs with URL_MALL_INTRO_LIST. It has no comment of its own, but its number continues
         * the 184–197 run in declaration order.
         */
        public final static int GET_MALL_INTRO_LIST = 190;
        //热销榜
        public final static int GET_MALL_HOT_SALE_LIST = 191;
        //满减可用优惠券
        public final static int GET_MALL_FULL_CUT_COUPONS = 192;
        //满减活动信息
        public final static int GET_MALL_FULL_CUT_TAGS = 193;
        //满减商品信息
        public final static int GET_MALL_FULL_CUT_PRODUCTS = 194;
        //满减领券
        public final static int GET_MALL_RECEIVE_FULL_CUT_COUPONS = 195;
        //保存终端信息
        public final static int POST_SAVE_FINGERS = 197;
        //获取服务电话
        public final static int GET_SERVICE_TEL = 198;
        //同意协议
        public final static int POST_AGREE_PROTOCOL = 199;
        //授信信息
        public final static int CREDIT_CREDIT_INFO = 205;
        //订单签约
        public final static int ORDER_SIGN_ORDER = 206;

    }



}
