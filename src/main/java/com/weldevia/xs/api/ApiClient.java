/*
 * Process-wide gateway to the book server: one Retrofit-built BookApiService, created lazily from
 * the base URL resource and wrapped by methods that rename, reorder or fill in arguments before
 * the call. Each Observable is cold, so it sends its request only when subscribed, and it sends it
 * again on every subscription. The two blocking methods skip that wrapping, so they must run off
 * the main thread.
 */
package com.weldevia.xs.api;

import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.BangdanBooks;
import com.weldevia.xs.bean.Bangdans;
import com.weldevia.xs.bean.BookSources;
import com.weldevia.xs.bean.Books;
import com.weldevia.xs.bean.FontRead;
import com.weldevia.xs.bean.Recommends;
import com.weldevia.xs.bean.lty.AllActivior;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.lty.BookChaperInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.BookXiaofeiDetailInfo;
import com.weldevia.xs.bean.lty.BookXiaofeiInfo;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.bean.lty.ConsumptionInfo;
import com.weldevia.xs.bean.lty.DashangGiftList;
import com.weldevia.xs.bean.lty.DashangInfolist;
import com.weldevia.xs.bean.lty.Dashangmingxi;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.bean.lty.HotPhotoInfo;
import com.weldevia.xs.bean.lty.LoginInfo;
import com.weldevia.xs.bean.lty.MassageInfo;
import com.weldevia.xs.bean.lty.MyGradeInfo;
import com.weldevia.xs.bean.lty.MyMsgInfo;
import com.weldevia.xs.bean.lty.MyUserInfo;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.bean.lty.NovelDownloadPrice;
import com.weldevia.xs.bean.lty.NovelRewardInfoVo;
import com.weldevia.xs.bean.lty.PayInfo;
import com.weldevia.xs.bean.lty.PayOrder;
import com.weldevia.xs.bean.lty.PayRecords;
import com.weldevia.xs.bean.lty.PhotoUrl;
import com.weldevia.xs.bean.lty.SearchHotInfo;
import com.weldevia.xs.bean.lty.SignAllInfo;
import com.weldevia.xs.bean.lty.TangdouInfo;
import com.weldevia.xs.bean.lty.TaskInfo;
import com.weldevia.xs.bean.lty.TicketAllInfo;
import com.weldevia.xs.bean.lty.TodayInfo;
import com.weldevia.xs.bean.lty.UpgradeWrapper;
import com.weldevia.xs.data.user.UserSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit 单例：封装 BookApiService，地址取自 R.string.api_base_url。
 * 返回的 Observable 在 io 线程请求、主线程回调；同步方法直接返回响应体，失败时为 null 或抛 IOException。
 */
public class ApiClient {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static ApiClient instance;
    private final BookApiService service;

    private ApiClient() {
        // Reads the base URL through XsApp, so the Application must exist first; Retrofit 2
        // rejects a base URL whose path does not end in '/'. Gson maps JSON bodies to the bean
        // classes, and the RxJava adapter lets service methods return Observables.
        service = new Retrofit.Builder()
                .baseUrl(XsApp.getInstance().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(BookApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        // Lazy synchronized creation means every caller shares one Retrofit instance and its
        // client.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private static <T> Observable<T> main(Observable<T> observable) {
        // subscribeOn moves the blocking HTTP call to the io pool; observeOn delivers results and
        // errors on the main thread, so onNext and onError may touch views.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /*账号*/
    public Observable<ApiResponse> sendCode(String phone, int type) {
        return main(service.getSms(phone, type));
    }

    public Observable<ApiResponse<Integer>> register(String phone, String password, String code, String channel, String imei) {
        // channel and imei are forwarded unchanged; unlike login, this call adds no stored gender.
        return main(service.getRegister(phone, password, code, channel, imei));
    }

    public Observable<ApiResponse<Long>> registerDevice(String imsi, String imei, String channel, String umToken) {
        // Device registration yields a Long inside ApiResponse; bindUserDevice sends the same
        // device fields plus openId and token.
        return main(service.getAppInstall(imsi, imei, channel, umToken));
    }

    public Observable<ApiResponse<Boolean>> bindUserDevice(String openId, String token, String imsi, String imei, String channel, String umToken) {
        return main(service.getAppActive(openId, token, imsi, imei, channel, umToken));
    }

    /** 手机号登录；性别取用户选过的 */
    public Observable<ApiResponse<LoginInfo>> login(String phone, String password, String channel, String uuid, String imei) {
        // The uuid argument is not forwarded; in that position the service receives the gender
        // stored in UserSession.
        return main(service.getLogin(phone, password, channel, UserSession.getGender(), imei));
    }

    public Observable<ApiResponse<LoginInfo>> thirdPartyLogin(String openId, String name, String iconUrl, String gender, String country,
                                                              String province, String city, String uid, String channel, String umToken, String imei) {
        // umToken is not forwarded; both the gender argument and UserSession.getGender() are sent.
        return main(service.getLoginInfo(openId, name, iconUrl, gender, country, province, city, uid, channel, UserSession.getGender(), imei));
    }

    public Observable<ApiResponse<Integer>> resetPassword(String phone, String password, String code) {
        return main(service.getFindPassWord(phone, password, code));
    }

    public Observable<ApiResponse> updateUserInfo(String openId, String name, String birthday, String address, String token, String iconUrl, int sex) {
        // sex is an int while the other profile fields are strings; all seven go to getUpdateUser
        // in the same order.
        return main(service.getUpdateUser(openId, name, birthday, address, token, iconUrl, sex));
    }

    public Observable<ApiResponse> bindPhone(String openId, String code, String phone, String token) {
        // Phone binding goes through a second user-update endpoint, with the code placed before
        // the phone.
        return main(service.getUpdateUser1(openId, code, phone, token));
    }

    /**
     * getMyUserInfo and getUserInfo take the same token but call two different endpoints.
     */
    public Observable<ApiResponse<MyUserInfo>> getMyUserInfo(String token) {
        return main(service.getUserInfo(token));
    }

    public Observable<ApiResponse<MyUserInfo>> getUserInfo(String token) {
        return main(service.getUserInfo1(token));
    }

    public Observable<ApiResponse<Integer>> fetchAccountInfo(String openId, String token, String userType, String imei) {
        // userType travels as a string; the balance call takes openId, token, userType and imei in
        // that order.
        return main(service.getUserBalance(openId, token, userType, imei));
    }

    public Observable<PhotoUrl> uploadPhoto(MultipartBody.Part file) {
        // The upload result is PhotoUrl itself, not wrapped in ApiResponse.
        return main(service.getPhoto(file));
    }

    /**
     * checkUpgrade asks by id and checkVersion by version code and channel; both return
     * UpgradeWrapper.
     */
    public Observable<ApiResponse<UpgradeWrapper>> checkUpgrade(String id) {
        return main(service.checkUpgrade1(id));
    }

    public Observable<ApiResponse<UpgradeWrapper>> checkVersion(int versionCode, String channel) {
        return main(service.checkUpgrade(versionCode, channel));
    }

    /*书城*/
    public Observable<ApiResponse<List<BannerInfo>>> getBanners(int channelId, int versionCode) {
        // Both channelId and versionCode are sent; the one-argument overload supplies the
        // installed version code.
        return main(service.getBookShelfBannerData(channelId, versionCode));
    }

    public Observable<ApiResponse<List<BannerInfo>>> getBanners(int channelId) {
        // The installed versionCode is 0 when the package lookup fails, and 0 is then sent as is.
        return getBanners(channelId, XsApp.getInstance().getVersionCode());
    }

    /** 同步请求，须在子线程调用 */
    public List<BannerInfo> getBannersSync(int channelId, int versionCode) {
        try {
            // execute blocks the calling thread. body() is null for a non-2xx response, so that
            // case, an IOException and a null data field all come back as null.
            ApiResponse<List<BannerInfo>> response = service.getBookShelfBannerData1(channelId, versionCode).execute().body();
            return response == null ? null : response.data;
        } catch (IOException e) {
            return null;
        }
    }

    public Observable<ApiResponse<List<NovelCategoryInfoVo>>> getCategories(int channelId) {
        return main(service.getFindData(channelId));
    }

    public Observable<ApiResponse<List<NovelCategoryInfoVo>>> getFeedCategories(int page, String token) {
        // Paged by page alone, together with the token; this call takes no pageSize.
        return main(service.getjingxuanshangla(page, token));
    }

    public Observable<ApiResponse<List<BookInfo>>> getCategoryBooks(int categoryId, int type, Integer gender, int pageSize, int page) {
        // gender is an Integer, so callers may pass null.
        return main(service.getHuanyihuan(categoryId, type, gender, pageSize, page));
    }

    public Observable<ApiResponse<List<BookInfo>>> getHotBooks(int id, int pageSize, int page) {
        return main(service.getPaigangData(id, pageSize, page));
    }

    public Observable<ApiResponse<List<BookInfo>>> getRankingBooks(int id, int channelId, int sortType, int pageSize, int page) {
        return main(service.getRankingData(id, channelId, sortType, pageSize, page));
    }

    /**
     * channel is an Object and gender an Integer; both are handed on exactly as given.
     */
    public Observable<ApiResponse<List<FindInfo>>> getFindList(int type, String openId, Object channel, Integer gender, int page) {
        return main(service.getFindList(type, openId, channel, gender, page));
    }

    public Observable<ApiResponse<FindInfo>> getColumnBooks(int id, String openId, int pageSize, int page) {
        // Returns a single FindInfo for the given id, paged by pageSize and page.
        return main(service.getFindInfo(id, openId, pageSize, page));
    }

    /**
     * Overloads by parameter type: the Map form returns an ApiResponse-wrapped BookInfo list, and
     * the int form returns a Books bean from another endpoint.
     */
    public Observable<ApiResponse<List<BookInfo>>> getTypeBooks(Map<String, Object> map) {
        return main(service.getTagTypeData(map));
    }

    public Observable<Books> getTypeBooks(int typeId, int page, int pageSize) {
        return main(service.getTypeBookList(typeId, page, pageSize));
    }

    /**
     * From here to getBangdanBooks the results are plain beans with no ApiResponse envelope to
     * unwrap.
     */
    public Observable<Books> getBookList(int page, int pageSize) {
        return main(service.getBookList(page, pageSize));
    }

    public Observable<Recommends> getRecommends() {
        return main(service.getRecommends());
    }

    public Observable<BookSources> getBookSources(Integer bookId) {
        return main(service.getBookSources(bookId));
    }

    public Observable<Bangdans> getBangdans() {
        return main(service.getBangdans());
    }

    public Observable<BangdanBooks> getBangdanBooks(int bangdanId, int gender, int page) {
        return main(service.getBangdanBooks(bangdanId, gender, page));
    }

    public Observable<ApiResponse<List<BookInfo>>> searchBook(String keyword, int pageSize, int page) {
        // keyword is sent as given; this method neither trims nor checks it.
        return main(service.getSearchResultData(keyword, pageSize, page));
    }

    public Observable<ApiResponse<List<SearchHotInfo>>> getHotSearch() {
        return main(service.getSearchHotData());
    }

    /*书籍详情*/
    public Observable<ApiResponse<BookInfo>> getBookInfo(int bookId) {
        return main(service.getBookDetailsData(bookId));
    }

    /*书架推荐，gender 1 男 0 女*/
    public Observable<ApiResponse<List<BookInfo>>> getShelfRecommends(int gender) {
        return main(service.getshujiatuijian(gender));
    }

    public Observable<ApiResponse<List<BookInfo>>> getLikeBooks(int bookId, int pageSize, int page, String openId) {
        return main(service.getBookDetailsLikeInfoData(bookId, pageSize, page, openId));
    }

    public Observable<ApiResponse<List<BookInfo>>> getSameTypeBooks(Map<String, Object> map) {
        return main(service.getTongleiTypeData(map));
    }

    public Observable<ApiResponse<List<NovelChapterList>>> getChapterList(int bookId, String token) {
        return main(service.getBookChaperInfoData(bookId, token));
    }

    /**
     * In the ranged form endSeq precedes startSeq, both here and in the service call, so swapping
     * them at a call site changes the range that is sent.
     */
    public Observable<ApiResponse<List<BookChaperInfo>>> getChapterList(int bookId, String openId, String token, int endSeq, int startSeq, String sort) {
        return main(service.getBookChaperList(bookId, openId, token, endSeq, startSeq, sort));
    }

    public Observable<ApiResponse<List<NovelChapterList>>> getUpdateChapters(int bookId, String openId, String token, String updateTime) {
        // updateTime is a string passed through unchanged.
        return main(service.getBookChaperUpdateInfoData(bookId, openId, token, updateTime));
    }

    public Observable<ApiResponse<NovelDownloadPrice>> getDownloadPrice(int bookId, Integer size, String token, int seq) {
        // size is an Integer and may be null.
        return main(service.getDownLoadPrice(bookId, size, token, seq));
    }

    public Observable<ApiResponse<Integer>> checkDownloadPermission(int bookId, String openId, String token) {
        return main(service.getAllChaperPrizeData(bookId, openId, token));
    }

    /** 同步下载（章节包、字体、安装包），须在子线程调用 */
    public ResponseBody downloadFile(String url) throws IOException {
        // Unlike the Observable methods this blocks. body() is null for a non-2xx response, and
        // the caller must close a returned ResponseBody after reading it.
        return service.downloadFile(url).execute().body();
    }

    /*书架*/
    public Observable<ApiResponse> addBookShelf(String openId, int status, Object[] bookIds, String token) {
        // bookIds is an Object array and is passed through unchanged together with status.
        return main(service.getAddbookshelf(openId, status, bookIds, token));
    }

    public Observable<ApiResponse> uploadReadTime(String token, String openId, int time, String nonce, long timestamp, String sign) {
        // nonce, timestamp and sign are forwarded unchanged; this class does not compute the
        // signature, so the caller must build it from the same values it passes.
        return main(service.getReadTimeTongji(token, openId, time, nonce, timestamp, sign));
    }

    public Observable<ApiResponse> reportPush(int id, int type) {
        return main(service.getUpdatepushMsg(id, type));
    }

    /*评论*/
    public Observable<ApiResponse<List<CommentInfo>>> getBookComments(int bookId, Integer pageSize, int page) {
        return main(service.getBookDetailCommen(bookId, pageSize, page));
    }

    public Observable<ApiResponse<List<CommentInfo>>> getCommentReplies(int id) {
        return main(service.getReplyCommen(id));
    }

    public Observable<ApiResponse<List<CommentInfo>>> getUserComments(String token, int pageSize, int page) {
        return main(service.getUserComment(token, pageSize, page));
    }

    public Observable<ApiResponse<Integer>> publishComment(String token, int bookId, String bookName, String content, int rating) {
        // rating is an int sent with the comment text; no range check happens here.
        return main(service.getFabuCommen(token, bookId, bookName, content, rating));
    }

    public Observable<ApiResponse<Integer>> postComment(String token, String content, int ownUser, int toUser, String toUserName) {
        // ownUser and toUser are ints and toUserName is a string; all are sent unchanged.
        return main(service.getFabuReplyCommen(token, content, ownUser, toUser, toUserName));
    }

    public Observable<ApiResponse<Integer>> praiseComment(int id) {
        return main(service.getCommenZan(id));
    }

    /*消息*/
    public Observable<ApiResponse<List<MassageInfo>>> getSystemMessages(String token, int pageSize, int pageNum) {
        // These message endpoints call their page index pageNum; it sits in the same position as
        // page does elsewhere.
        return main(service.getMsgMassageData(token, pageSize, pageNum));
    }

    public Observable<ApiResponse<List<CommentInfo>>> fetchInteractionList(String token, int pageSize, int pageNum) {
        return main(service.getMsgHudongData(token, pageSize, pageNum));
    }

    public Observable<ApiResponse<MyMsgInfo>> getMyMsgInfo(String token) {
        return main(service.getMsgInfo(token));
    }

    /*发现*/
    public Observable<ApiResponse<List<HotPhotoInfo>>> getHotPhotos(Integer pageSize, int page) {
        return main(service.getRetuListInfo(pageSize, page));
    }

    public Observable<ApiResponse<Integer>> updateBookDanCollect(int id, String type) {
        return main(service.getCollect(id, type));
    }

    public Observable<ApiResponse<Integer>> addCount(int id, String type) {
        return main(service.getDianzanShare(id, type));
    }

    public Observable<ApiResponse<Boolean>> reportShare(String token, int bookId) {
        return main(service.getShareMessage(token, bookId));
    }

    public Observable<ApiResponse<HashMap<Integer, Object>>> getFindRedDots() {
        // The result maps Integer keys to untyped values; this class leaves their meaning to
        // callers.
        return main(service.getFingHongdianInfo());
    }

    public Observable<ApiResponse<List<AllActivior>>> getActivities() {
        return main(service.getFaxianfuli());
    }

    public Observable<ApiResponse<AllActivior>> getActivityInfo(int id) {
        return main(service.getallActivity(id));
    }

    public Observable<ApiResponse<Integer>> receiveActivity(String openId, String token, int activityId) {
        return main(service.mActivityInfo(openId, token, activityId));
    }

    public Observable<ApiResponse<List<TaskInfo>>> getTaskList(String token) {
        return main(service.getTaskInfo(token));
    }

    public Observable<ApiResponse<Boolean>> receiveTaskReward(String token, int taskId, int taskType, int bookCoin, String openId) {
        // The argument order differs from the service call: openId moves to the first slot and
        // token to the last, so this signature must not be copied position by position.
        return main(service.getTaskLingquSuccess(openId, taskId, taskType, bookCoin, token));
    }

    public Observable<ApiResponse<List<TodayInfo>>> getTodayRecommend(Integer pageSize, int page) {
        return main(service.getTodayListInfo(pageSize, page));
    }

    public Observable<ApiResponse<List<FontRead>>> getFontList() {
        return main(service.getReadFont());
    }

    public Observable<ApiResponse<NovelBookCollectIntro>> getBookDanDetail(int id) {
        return main(service.getBannerBookCollect(id));
    }

    public Observable<ApiResponse<List<NovelBookCollectIntro>>> getBookCollectList(int gender, int pageSize, int page) {
        return main(service.getBookCollectList(gender, pageSize, page));
    }

    public Observable<ApiResponse<List<BookInfo>>> getBookDanList(int collectId, String openId, int pageSize, int page) {
        return main(service.getBookDanList(collectId, openId, pageSize, page));
    }

    /*签到、书券*/
    public Observable<ApiResponse<Integer>> sign(String openId, String token, Long deviceId) {
        // String.valueOf on a Long picks the Object overload, so a null deviceId is sent as the
        // text "null".
        return main(service.getMyQiandaoInfo(openId, token, String.valueOf(deviceId)));
    }

    public Observable<ApiResponse<SignAllInfo>> getSignInfo(String openId, String token) {
        return main(service.getSignInfo(openId, token));
    }

    public Observable<ApiResponse<TicketAllInfo>> getTickets(String openId, String token) {
        return main(service.getTicketAllInfo(openId, token));
    }

    public Observable<ApiResponse<List<BookInfo>>> getCouponBooks(String openId, String token, Integer id) {
        // id is an Integer, so a null id is passed on as given.
        return main(service.getTicketListBookInfo(openId, token, id));
    }

    /*打赏*/
    public Observable<ApiResponse<List<DashangGiftList>>> getGiftList() {
        return main(service.getBookDetailDashanginfoData());
    }

    /**
     * The unpaged and paged getRewardList overloads call different endpoints; both return
     * NovelRewardInfoVo lists.
     */
    public Observable<ApiResponse<List<NovelRewardInfoVo>>> getRewardList(int bookId) {
        return main(service.getBookDetailDashang(bookId));
    }

    public Observable<ApiResponse<List<NovelRewardInfoVo>>> getRewardList(int bookId, int pageSize, int page) {
        return main(service.getDashangInfo(bookId, pageSize, page));
    }

    public Observable<ApiResponse<List<Dashangmingxi>>> getRewardGiftSummary(int bookId) {
        return main(service.getDashangMingxi(bookId));
    }

    public Observable<ApiResponse<Integer>> reward(int bookId, String openId, String userType, String token, long giftId, int num, String bookName) {
        // token and userType swap places here: after bookId the service takes openId, token,
        // userType, giftId, num and bookName.
        return main(service.getDashangSuccessInfoData(bookId, openId, token, userType, giftId, num, bookName));
    }

    public Observable<ApiResponse<List<DashangInfolist>>> getRewardRecords(String openId, String token, String userType, int pageSize, int page) {
        return main(service.getMyDashangInfoData(openId, token, userType, pageSize, page));
    }

    /*充值、消费*/
    public Observable<ApiResponse<List<PayInfo>>> getPayInfos() {
        return main(service.getPayInfoData());
    }

    /**
     * The Alipay order comes back as a String inside ApiResponse; createWxPayOrder instead returns
     * a PayOrder and also takes payType and the client ip.
     */
    public Observable<ApiResponse<String>> createAliPayOrder(int bookId, String openId, String token, String userType, int productId, String channel) {
        return main(service.getAlipayInfo(bookId, openId, token, userType, productId, channel));
    }

    public Observable<ApiResponse<PayOrder>> createWxPayOrder(int bookId, String openId, String token, String userType, int productId,
                                                              int payType, String channel, String ip) {
        // ip is sent as given; this class does not look up the client address.
        return main(service.getWXPayInfo1(bookId, openId, token, userType, productId, payType, channel, ip));
    }

    /** 充值记录；该接口不收 openId */
    public Observable<ApiResponse<List<PayRecords>>> getPayRecords(int status, String openId, String token, int pageSize, int page) {
        // openId is dropped, and null is sent in the service's third slot.
        return main(service.getPayRecords(status, token, null, pageSize, page));
    }

    /**
     * Same name as the overload above, but a different endpoint and result: it takes bookId and
     * minSeq and returns BookXiaofeiDetailInfo.
     */
    public Observable<ApiResponse<BookXiaofeiDetailInfo>> getPayRecords(String openId, String token, int bookId, int minSeq, int pageSize, int page) {
        return main(service.getBookXiaofeidetailjilu(openId, token, bookId, minSeq, pageSize, page));
    }

    /** 按书汇总的购买记录（BookXiaofeiFragment） */
    public Observable<ApiResponse<List<BookXiaofeiInfo>>> getBookConsumptions(String token, int pageSize, int page) {
        return main(service.getBookXiaofeijilu(token, pageSize, page));
    }

    public Observable<ApiResponse<List<ConsumptionInfo>>> getConsumptionRecords(String openId, String token, String uid, int pageSize, int page) {
        return main(service.getXiaofeiList(openId, token, uid, pageSize, page));
    }

    public Observable<ApiResponse<List<TangdouInfo>>> getTangdouList(String token, Integer pageSize, int page) {
        // pageSize is an Integer, so a null page size can be passed through.
        return main(service.getTangdouInfo(token, pageSize, page));
    }

    /**
     * The no-argument and grade overloads call two different endpoints with the same result type.
     */
    public Observable<ApiResponse<List<MyGradeInfo>>> getGradeList() {
        return main(service.getMyGradeInfoDetailList());
    }

    public Observable<ApiResponse<List<MyGradeInfo>>> getGradeList(int grade) {
        return main(service.getMyGradeInfoList(grade));
    }
}
