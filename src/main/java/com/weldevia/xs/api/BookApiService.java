/*
 * Declares, for Retrofit, the HTTP endpoints of a reading and bookstore backend: login and
 * registration, the bookshelf, book details, chapters and downloads, comments, messages, sign-in,
 * rewards, payments, activities, rankings and app upgrades. Retrofit builds the implementation at
 * run time from the annotations, so the interface holds no state, and the caller must pass
 * identity values such as openId and token on every call that needs them. Most methods return an
 * RxJava 1 Observable of an ApiResponse wrapper. A few return a raw bean or a Retrofit Call, which
 * is run later with execute or enqueue. Paths that start with a slash resolve against the host
 * root of the configured base URL, while a path without one resolves against the base URL's own
 * path.
 */
package com.weldevia.xs.api;

import com.weldevia.xs.bean.BangdanBooks;
import com.weldevia.xs.bean.Bangdans;
import com.weldevia.xs.bean.BookSources;
import com.weldevia.xs.bean.Books;
import com.weldevia.xs.bean.FontRead;
import com.weldevia.xs.bean.Recommends;
import com.weldevia.xs.bean.lty.ActivityQuery;
import com.weldevia.xs.bean.lty.AllActivior;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.BookChaperInfo;
import com.weldevia.xs.bean.lty.ConsumptionInfo;
import com.weldevia.xs.bean.lty.BookXiaofeiDetailInfo;
import com.weldevia.xs.bean.lty.BookXiaofeiInfo;
import com.weldevia.xs.bean.lty.CommentInfo;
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
import com.weldevia.xs.bean.lty.NovelChapterInfo;
import com.weldevia.xs.bean.lty.NovelChapterInfoVo;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface BookApiService {


    /*发送验证短信部分*/
    @GET("/ali/sendSms.service")
    Observable<ApiResponse> getSms(@Query("phoneNumber") String phoneNumber,
                                   @Query("type") int type);


    /*注册部分*/
    @FormUrlEncoded
    @POST("/user/register.service")
    Observable<ApiResponse<Integer>> getRegister(@Query("phoneNumber") String phoneNumber,
                                                 @Field("password") String password,
                                                 @Query("authCode") String authCode,
                                                 @Query("disId") String distributorsId,
                                                 @Query("imei") String imei);

    /**
     * 程序启动时，激活app接口
     */
    @GET("/install/log.service")
    Observable<ApiResponse<Long>> getAppInstall(@Query("imsi") String imsi,
                                                @Query("imei") String imei,
                                                @Query("distributorsId") String distributorsId,
                                                @Query("umToken") String umToken);

    /**
     * 程序启动时，激活app接口
     */
    @GET("/activeUser/log.action")
    Observable<ApiResponse<Boolean>> getAppActive(@Query("openId") String openId,
                                                  @Query("token") String token,
                                                  @Query("imsi") String imsi,
                                                  @Query("imei") String imei,
                                                  @Query("disId") String disId,
                                                  @Query("umToken") String umToken);


    /*登录部分*/
    @GET("/user/login.service")
    Observable<ApiResponse<LoginInfo>> getLoginInfo(@Query("openId") String openId,
                                                    @Query("name") String name,
                                                    @Query("iconurl") String imageUrl,
                                                    @Query("gender") String gender,
                                                    @Query("country") String country,
                                                    @Query("province") String province,
                                                    @Query("city") String city,
                                                    @Query("uid") String uid,
                                                    @Query("distributorsId") String distributorsId,
                                                    @Query("sex") int sex,
                                                    @Query("imei") String imei);

    /*手机登录部分*/
    @FormUrlEncoded
    @POST("/user/mLogin.service")
    Observable<ApiResponse<LoginInfo>> getLogin(@Query("phoneNumber") String phoneNumber,
                                                @Field("password") String password,
                                                @Query("disId") String distributorsId,
                                                @Query("sex") int sex,
                                                @Query("imei") String imei);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("/user/changePassword.service")
    Observable<ApiResponse<Integer>> getFindPassWord(@Query("phoneNumber") String phoneNumber,
                                                     @Field("password") String password,
                                                     @Query("authCode") String authCode);

    /**
     * 修改用户信息接口
     */
    @GET("/user/update.action")
    Observable<ApiResponse> getUpdateUser(@Query("openId") String openId,
                                          @Query("name") String name,
                                          @Query("birthday") String birthday,
                                          @Query("address") String address,
                                          @Query("token") String token,
                                          @Query("iconurl") String iconurl,
                                          @Query("sex") int sex);

    /**
     * 绑定手机号修改用户信息接口
     */
    @GET("/user/update.action")
    Observable<ApiResponse> getUpdateUser1(@Query("openId") String openId,
                                           @Query("authCode") String authCode,
                                           @Query("phoneNumber") String phoneNumber,
                                           @Query("token") String token);


    /*书架轮播图部分*/
    @GET("/banner/list.service")
    Observable<ApiResponse<List<BannerInfo>>> getBookShelfBannerData(@Query("channelId") int channelId,
                                                                     @Query("versionCode") int versionCode);

    /*书架轮播图部分*/
    @GET("/banner/list.service")
    Call<ApiResponse<List<BannerInfo>>> getBookShelfBannerData1(@Query("channelId") int channelId,
                                                                @Query("versionCode") int versionCode);

    /*更新书架部分  小说数据库*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("/book/update.service")
    Observable<ApiResponse<List<Integer>>> getBookshelfDbData(@Body RequestBody jsonObject);

    /*添加书架部分  小说数据库*/
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("bookShelf/do.action")
    Observable<ApiResponse> getAddbookshelf(@Query("openId") String openId,
                                            @Query("status") int status,
                                            @Query("bookIds") Object[] bookIds,
                                            @Query("token") String token);


    /*书籍详情部分*/
    @GET("/book/bookInfo.service")
    Observable<ApiResponse<BookInfo>> getBookDetailsData(@Query("id") int id);

    /*书籍详情文件评论部分*/
    @GET("/comment/list.service")
    Observable<ApiResponse<List<CommentInfo>>> getBookDetailCommen(@Query("bookId") int bookId,
                                                                   @Query("pageSize") Integer pageSize,
                                                                   @Query("pageNum") int pageNum);

    /*书籍回复评论部分*/
    @GET("/comment/reply.service")
    Observable<ApiResponse<List<CommentInfo>>> getReplyCommen(@Query("id") int id);

    /*书籍回复消息部分*/
    @GET("/message/record.service?")
    Observable<ApiResponse<List<MassageInfo>>> getMsgMassageData(
            @Query("token") String token,
            @Query("pageSize") int pageSize,
            @Query("pageNum") int pageNum);

    /*书籍消息互动部分*/
    @GET("/comment/interactive.action?")
    Observable<ApiResponse<List<CommentInfo>>> getMsgHudongData(
            @Query("token") String token,
            @Query("pageSize") int pageSize,
            @Query("pageNum") int pageNum);

    /*书籍群发消息部分*/

    @GET("/message/latest.service?")
    Observable<ApiResponse<MyMsgInfo>> getMsgInfo(
            @Query("token") String token);


    /*书籍热门详情部分*/
    @GET("/find/hotDetails.service")
    Observable<ApiResponse<List<HotPhotoInfo>>> getRetuDetailInfo(@Query("date") String date);

    /*书籍热门列表部分*/
    @GET("/find/hot.service")
    Observable<ApiResponse<List<HotPhotoInfo>>> getRetuListInfo(@Query("pageSize") Integer pageSize,
                                                                @Query("pageNum") int pageNum);


    /*书籍热门点赞部分*/
    @GET("/collect/do.service?")
    Observable<ApiResponse<Integer>> getCollect(@Query("id") int id,
                                                @Query("type") String type);

    /*书籍热门评论点赞部分*/
    @GET("/comment/praise.service?")
    Observable<ApiResponse<Integer>> getCommenZan(@Query("id") int id);

    /*书籍签到完成部分*/
    @GET("/sign/qry.action")
    Observable<ApiResponse<Integer>> getMyQiandaoQuery(
            @Query("token") String token
    );


    /*书籍签到部分*/
    @GET("/sign/do.action")
    Observable<ApiResponse<Integer>> getMyQiandaoInfo(@Query("openId") String openId,
                                                      @Query("token") String token,
                                                      @Query("userType") String userType
    );

    /*书籍签到有数据的部分*/
    @GET("/sign/qryMonth.service")
    Observable<ApiResponse<SignAllInfo>> getSignInfo(@Query("openId") String openId,
                                                     @Query("token") String token
    );

    /*书籍搜索热门的部分*/
    @GET("/topSearch/all.service")
    Observable<ApiResponse<List<SearchHotInfo>>> getSearchHotData();

    /*阅读时长统计*/
    @POST("/read/addTime.action")
    Observable<ApiResponse> getReadTimeTongji(@Query("token") String token,
                                              @Query("openId") String openId,
                                              @Query("time") int time,
                                              @Query("nonce") String nonce,
                                              @Query("timestamp") long timestamp,
                                              @Query("sign") String sign);

    /*开通VIP购买信息获取*/
    @GET("/product/list.service")
    Observable<ApiResponse<List<PayInfo>>> getPayInfoData();

    /*支付宝充值返回orderString*/
    @GET("/ali/order.action")
    Observable<ApiResponse<String>> getAlipayInfo(@Query("bookId") int bookId,
                                                  @Query("openId") String openId,
                                                  @Query("token") String token,
                                                  @Query("userType") String userType,
                                                  @Query("productId") int productId,
                                                  @Query("ditchId") String ditchId);

    /*微信支付下单*/
    @GET("/weChat/order/app/unified.action")
    Observable<ApiResponse<PayOrder>> getWXPayInfo1(@Query("bookId") int bookId,
                                                    @Query("openId") String openId,
                                                    @Query("token") String token,
                                                    @Query("userType") String userType,
                                                    @Query("productId") int productId,
                                                    @Query("payType") int payType,
                                                    @Query("ditchId") String ditchId,
                                                    @Query("ip") String ip);



    /*书架推荐部分*/
    @GET("/category/bookRack.service?")
    Observable<ApiResponse<List<BookInfo>>> getshujiatuijian(@Query("gender") int gender
    );

    /*书籍分类精选上拉部分*/
    @GET("/category/next.service?")
    Observable<ApiResponse<List<NovelCategoryInfoVo>>> getjingxuanshangla(@Query("pageNum") int pageNum,
                                                                          @Query("token") String token

    );

    /*书籍分类数据部分*/
    @GET("/category/voList.service")
    Observable<ApiResponse<List<NovelCategoryInfoVo>>> getFindData(@Query("channelId") int channelId
    );

    /*书籍分类精选标签部分*/
    @GET("/category/voList.service")
    Observable<ApiResponse<List<FindInfo>>> getVipInfo(@Query("channelId") int channelId
    );

    /*书籍分类精选数据部分*/
    @GET("/category/info.service?")
    Observable<ApiResponse<List<BookInfo>>> getHuanyihuan(@Query("categoryId") int categoryId,
                                                          @Query("type") int type,
                                                          @Query("gender") Integer gender,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("pageNum") int pageNum);

    /*书籍分类精选排行部分*/
    @GET("/book/ranking.service?")
    Observable<ApiResponse<List<BookInfo>>> getPaigangData(@Query("id") int id,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("pageNum") int pageNum);

    /*书籍搜索结果*/
    @GET("/book/search.service")
    Observable<ApiResponse<List<BookInfo>>> getSearchResultData(@Query("title") String title,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("pageNum") int pageNum);


    /*书籍目录数据*/
    @GET("/chapter/list.service")
    Observable<ApiResponse<List<NovelChapterList>>> getBookChaperInfoData(@Query("bookId") int bookId
    ,@Query("token") String token);

    /**
     * 获取更新书籍目录数据
     */
    @GET("/chapter/newList.action")
    Observable<ApiResponse<List<NovelChapterList>>> getBookChaperUpdateInfoData(@Query("bookId") int bookId,
                                                                                @Query("openId") String openId,
                                                                                @Query("token") String token,
                                                                                @Query("updateTime") String updateTime);

    /*书籍内容详情数据*/
    @GET("/chapter/content.service")
    Call<ApiResponse<NovelChapterInfoVo>> getChaperCatalogData1(@Query("bookId") int bookId,
                                                               @Query("openId") String openId,
                                                               @Query("token") String token,
                                                               @Query("seq") int seq,
                                                               @Query("buy") boolean buy,
                                                               @Query("recordId") int recordId);

    /*书籍内容详情数据*/
    @GET("/chapter/content.service")
    Observable<ApiResponse<NovelChapterInfoVo>> getChaperCatalogData(@Query("bookId") int bookId,
                                                                     @Query("openId") String openId,
                                                                     @Query("token") String token,
                                                                     @Query("seq") int seq,
                                                                     @Query("buy") boolean buy,
                                                                     @Query("recordId") int recordId);


    /*下载章节内容*/
    @GET("/chapter/download.action")
    Observable<ApiResponse<List<NovelChapterInfo>>> getDownLoadTxt(@Query("bookId") int bookId,
                                                                   @Query("size") Integer size,
                                                                   @Query("token") String token,
                                                                   @Query("seq") int seq);


    /*编辑器发布评论*/
    @GET("/comment/do.action")
    Observable<ApiResponse<Integer>> getFabuCommen(@Query("token") String token,
                                                   @Query("bookId") int bookId,
                                                   @Query("bookName") String bookName,
                                                   @Query("content") String content,
                                                   @Query("rating") int rating);

    /*回复评论*/
    @GET("/comment/do.action")
    Observable<ApiResponse<Integer>> getFabuReplyCommen(@Query("token") String token,
                                                        @Query("content") String content,
                                                        @Query("ownUser") int ownUser,
                                                        @Query("toUser") int toUser,
                                                        @Query("toUserName") String toUserName);

    /*点赞时分享*/
    @GET("/find/addClick.service")
    Observable<ApiResponse<Integer>> getDianzanShare(@Query("id") int id,
                                                   @Query("type") String type);


    /**
     * 分享获取赠送阅币
     */
    @GET("/share/do.action")
    Observable<ApiResponse<Boolean>> getShareMessage(@Query("token") String token,
                                                     @Query("bookId") int bookId);

    /*下载章节返回的价格信息*/
    @GET("/chapter/price.action")
    Observable<ApiResponse<NovelDownloadPrice>> getDownLoadPrice(@Query("bookId") int bookId,
                                                                 @Query("size") Integer size,
                                                                 @Query("token") String token,
                                                                 @Query("seq") int seq);

    /*购买全本所需的阅币*/
    @GET("/chapter/sumCoin.action")
    Observable<ApiResponse<Integer>> getAllChaperPrizeData(@Query("bookId") int bookId,
                                                           @Query("openId") String openId,
                                                           @Query("token") String token);

    /*购买全本结果的数据*/
    @GET("/chapter/buyAll.action")
    Observable<ApiResponse<Integer>> getAllBuyPrizeData(@Query("bookId") int bookId,
                                                        @Query("openId") String openId,
                                                        @Query("token") String token,
                                                        @Query("tag") String tag,
                                                        @Query("ticketId") int ticketId);


    /*上传图片*/
    @Multipart
    @POST("/upload/uploadImage")
    Observable<PhotoUrl> getPhoto(@Part MultipartBody.Part file);

    /*检测更新接口*/
    @GET("/apk/update.service")
    Observable<ApiResponse<UpgradeWrapper>> checkUpgrade1(
            @Query("id") String id
    );

    /**
     * Sends the caller's versionCode together with the distributor id. The response has the same
     * ApiResponse<UpgradeWrapper> type as checkUpgrade1, which asks /apk/update.service by id
     * instead, so code that reads an UpgradeWrapper can take the result of either call. The
     * versionCode is an int and is therefore always present in the URL, zero included. If
     * distributorsId is null, the disId parameter is dropped, and the request carries only
     * versionCode. Callers that compare the returned upgrade data against their own version should
     * pass the same versionCode they compare with, or the server's answer and the local check may
     * disagree.
     */
    @GET("/apk/latest.service")
    Observable<ApiResponse<UpgradeWrapper>> checkUpgrade(@Query("versionCode") int versionCode,
                                                         @Query("disId") String distributorsId
    );

    @GET
    @Streaming
    Call<ResponseBody> qiniuStringContent(@Url String url);

    /**
     * Has the same annotations, parameter and return type as qiniuStringContent, so the two send
     * identical requests for the same URL and differ only in name. The rules for that method hold
     * here too: the caller supplies the full or relative URL, the streamed ResponseBody must be
     * consumed and closed by the caller, and the Call must be executed or enqueued once, or cloned
     * before running again. Since the body is not buffered, a large download can be written to
     * storage in chunks as it arrives instead of being held in memory in full.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /*上传崩溃信息*/
    @FormUrlEncoded
    @POST("/message/upload.service?")
    Observable<Integer> getCrash(@FieldMap HashMap<String, String> map);


    /*打赏列表部分*/
    @GET("/reward/list.service?")
    Observable<ApiResponse<List<NovelRewardInfoVo>>> getDashangInfo(@Query("bookId") int bookId,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Query("pageNum") int pageNum);

    /*打赏送礼部分*/
    @GET("/gift/list.service")
    Observable<ApiResponse<List<DashangGiftList>>> getBookDetailDashanginfoData();

    /*.打赏明细*/
    @GET("/reward/most.service?")
    Observable<ApiResponse<List<NovelRewardInfoVo>>> getBookDetailDashang(@Query("bookId") int bookId);

    /*书籍打赏信息*/
    @GET("/reward/info.service")
    Observable<ApiResponse<List<Dashangmingxi>>> getDashangMingxi(@Query("bookId") int bookId);

    /*打赏成功部分*/
    @GET("/reward/rewardBook.action")
    Observable<ApiResponse<Integer>> getDashangSuccessInfoData(@Query("bookId") int bookId,
                                                               @Query("openId") String openId,
                                                               @Query("token") String token,
                                                               @Query("userType") String userType,
                                                               @Query("giftId") long giftId,
                                                               @Query("num") int num,
                                                               @Query("bookName") String bookName);


    /*填写邀请时的活动列表部分*/
    @GET("/activity/bIsJoin.action")
    Observable<ApiResponse<ActivityQuery>> getOpenIdStatus(@Query("openId") String openId
    );

    /*邀请好友奖励*/
    @GET("/activity/receive.action")
    Observable<ApiResponse<Integer>> mActivityInfo(@Query("openId") String openId,
                                                   @Query("token") String token,
                                                   @Query("activityId") int activityId
    );

    /*新人福利*/
    @GET("/novice/info.service")
    Observable<ApiResponse<AllActivior>> getallActivity(@Query("id") int id
    );

    /*新人福利是否显示*/
    @GET("/novice/packs.service")
    Observable<ApiResponse<AllActivior>> mActivityInfo(
    );

    /*用户评论列表*/
    @GET("/comment/user.action")
    Observable<ApiResponse<List<CommentInfo>>> getUserComment(@Query("token") String token,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("pageNum") int pageNum
    );

    /**
     * Takes no parameters, so the request is the bare path with no token or openId. The declared
     * result is a map keyed by Integer. Each JSON object key in the response therefore has to be
     * convertible to an integer by the configured converter, or the whole response fails to parse.
     * The values are typed only as Object, so their concrete type depends on the converter in use.
     * Callers must check the type and cast each value before using it.
     */
    @GET("/find/do.service")
    Observable<ApiResponse<HashMap<Integer, Object>>> getFingHongdianInfo(
    );

    //用户
    @GET("/user/info.action")
    Observable<ApiResponse<MyUserInfo>> getUserInfo(@Query("token") String token);

    //用户1
    @GET("/user/modify.action")
    Observable<ApiResponse<MyUserInfo>> getUserInfo1(@Query("token") String token);

    //推送消息更新
    @GET("/push/update.service")
    Observable<ApiResponse> getUpdatepushMsg(@Query("id") int id,
                                             @Query("type") int type);

    //发现福利部分
    @GET("/find/welfare.service")
    Observable<ApiResponse<List<AllActivior>>> getFaxianfuli();

    //任务发现
    @GET("/find/task.service")
    Observable<ApiResponse<List<TaskInfo>>> getTaskInfo(@Query("token") String token);

    //推荐列表
    @GET("/find/recommend.service")
    Observable<ApiResponse<List<TodayInfo>>> getTodayListInfo(@Query("pageSize") Integer pageSize,
                                                              @Query("pageNum") int pageNum);

    //任务领取成功
    @GET("/find/doTask.action")
    Observable<ApiResponse<Boolean>> getTaskLingquSuccess(@Query("openId") String openId,
                                                          @Query("taskId") int taskId,
                                                          @Query("taskType") int taskType,
                                                          @Query("bookCoin") int bookCoin,
                                                          @Query("token") String token);

    //阅读字体列表
    @GET("/font/all.service")
    Observable<ApiResponse<List<FontRead>>> getReadFont();

    /**
     * Returns one NovelBookCollectIntro for the given id. getBookCollectList returns a list of the
     * same type, so a single entry from that list and this call's result can go through the same
     * display code. getBookInfo and getBookDanList take a collectId, which leads from this intro
     * to its books. The id is a primitive int, so it is always sent; a value of zero is still sent
     * as id=0 rather than being left out.
     */
    @GET("/collect/info.service?")
    Observable<ApiResponse<NovelBookCollectIntro>> getBannerBookCollect(@Query("id") int id);

    /**
     * All three parameters are primitive ints, so gender, pageSize and pageNum are always present
     * in the URL. A caller cannot leave any of them to a server default by passing null, as it can
     * with the boxed Integer parameters elsewhere in the interface. For example, a call with
     * gender 1, page size 10 and page 2 sends gender=1&pageSize=10&pageNum=2. Each entry in the
     * returned list has the same NovelBookCollectIntro type as getBannerBookCollect's single
     * result.
     */
    @GET("/collect/list.service?")
    Observable<ApiResponse<List<NovelBookCollectIntro>>> getBookCollectList(@Query("gender") int gender,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("pageNum") int pageNum);

    /**
     * Uses the same path as getBookDanList, but this request carries only collectId. It sends no
     * openId, pageSize or pageNum, so it cannot ask for a particular page; getBookDanList is the
     * variant that can. Both methods return a list of BookInfo, so their results can be handled
     * the same way. The collectId is a primitive int and is always sent.
     */
    @GET("/find/collectDetails.service")
    Observable<ApiResponse<List<BookInfo>>> getBookInfo(@Query("collectId") int collectId);

    /**
     * 获取用户阅币明细
     */
    @GET("/user/bcDetails.action")
    Observable<ApiResponse<List<TangdouInfo>>> getTangdouInfo(@Query("token") String token,
                                                              @Query("pageSize") Integer pageSize,
                                                              @Query("pageNum") int pageNum);

    /**
     * 获取我的打赏记录
     */
    @GET("/reward/myList.action")
    Observable<ApiResponse<List<DashangInfolist>>> getMyDashangInfoData(@Query("openId") String openId,
                                                                        @Query("token") String token,
                                                                        @Query("userType") String userType,
                                                                        @Query("pageSize") int pageSize,
                                                                        @Query("pageNum") int pageNum);

    /**
     * 获取等级列表
     */
    @GET("/grade/list.service?")
    Observable<ApiResponse<List<MyGradeInfo>>> getMyGradeInfoDetailList();

    /**
     * 获取详细的等级列表
     */
    @GET("/grade/info.service?")
    Observable<ApiResponse<List<MyGradeInfo>>> getMyGradeInfoList(@Query("grade") int grade);

    /**
     * Unlike most list calls in this interface, this one takes no paging parameters. It returns a
     * single TicketAllInfo object rather than a list. Both openId and token are Strings, so a null
     * value drops that parameter from the URL instead of sending an empty one.
     */
    @GET("/ticketRecord/all.action")
    Observable<ApiResponse<TicketAllInfo>> getTicketAllInfo(@Query("openId") String openId,
                                                            @Query("token") String token);

    /**
     * The id is a boxed Integer. Passing null leaves the id parameter out, so the request carries
     * only openId and token. Passing a number adds id to the URL, so null and zero produce
     * different requests: null gives no id at all, while zero gives id=0.
     */
    @GET("/ticketInfo/object.action")
    Observable<ApiResponse<List<BookInfo>>> getTicketListBookInfo(@Query("openId") String openId,
                                                                  @Query("token") String token,
                                                                  @Query("id") Integer id);

    /**
     * 获取充值记录
     */
    @GET("/order/list.action")
    Observable<ApiResponse<List<PayRecords>>> getPayRecords(@Query("status") int status,
                                                            @Query("token") String token,
                                                            @Query("userType") String userType,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageNum") int pageNum);

    /**
     * 获取消费记录
     */
    @GET("/payRecord/bookList.action")
    Observable<ApiResponse<List<BookXiaofeiInfo>>> getBookXiaofeijilu(@Query("token") String token,
                                                                      @Query("pageSize") Integer pageSize,
                                                                      @Query("pageNum") int pageNum);

    /**
     * 获取书籍消费记录
     */
    @GET("/payRecord/bookDetails.action")
    Observable<ApiResponse<BookXiaofeiDetailInfo>> getBookXiaofeidetailjilu(@Query("openId") String openId,
                                                                            @Query("token") String token,
                                                                            @Query("bookId") int bookId,
                                                                            @Query("minSeq") int minSeq,
                                                                            @Query("pageSize") Integer pageSize,
                                                                            @Query("pageNum") int pageNum);

    /*tag*/
    @POST("/book/type.service")
    Observable<ApiResponse<List<BookInfo>>> getTagTypeData(@QueryMap Map<String, Object> map);

    /*同类推荐*/
    @POST("/book/kindList.service")
    Observable<ApiResponse<List<BookInfo>>> getTongleiTypeData(@QueryMap Map<String, Object> map);

    // 猜你喜欢
    @GET("/book/alsoLike.service")
    Observable<ApiResponse<List<BookInfo>>> getBookDetailsLikeInfoData(@Query("bookId") int bookId,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Query("pageNum") int pageNum,
                                                                       @Query("openId") String openId);

    /*阅币余额*/
    @GET("/user/balance.action")
    Observable<ApiResponse<Integer>> getUserBalance(@Query("openId") String openId,
                                                    @Query("token") String token,
                                                    @Query("userType") String userType,
                                                    @Query("imei") String imei);

    /*阅读页目录（按章节序号区间）*/
    @GET("/chapter/catalog.action")
    Observable<ApiResponse<List<BookChaperInfo>>> getBookChaperList(@Query("bookId") int bookId,
                                                                    @Query("openId") String openId,
                                                                    @Query("token") String token,
                                                                    @Query("endSeq") int endSeq,
                                                                    @Query("startSeq") int startSeq,
                                                                    @Query("sort") String sort);

    /*书籍分类排行（周榜）*/
    @GET("/book/ranking.service?")
    Observable<ApiResponse<List<BookInfo>>> getRankingData(@Query("id") int id,
                                                           @Query("channelId") int channelId,
                                                           @Query("sortType") int sortType,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("pageNum") int pageNum);

    /*书城栏目列表*/
    @GET("/find/list.service")
    Observable<ApiResponse<List<FindInfo>>> getFindList(@Query("type") int type,
                                                        @Query("openId") String openId,
                                                        @Query("channel") Object channel,
                                                        @Query("gender") Integer gender,
                                                        @Query("pageNum") int pageNum);

    /*书城栏目书籍*/
    @GET("/find/info.service")
    Observable<ApiResponse<FindInfo>> getFindInfo(@Query("id") int id,
                                                  @Query("openId") String openId,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("pageNum") int pageNum);

    /*书单书籍（分页）*/
    @GET("/find/collectDetails.service")
    Observable<ApiResponse<List<BookInfo>>> getBookDanList(@Query("collectId") int collectId,
                                                           @Query("openId") String openId,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("pageNum") int pageNum);

    /*章节消费记录*/
    @GET("/payRecord/list.action")
    Observable<ApiResponse<List<ConsumptionInfo>>> getXiaofeiList(@Query("openId") String openId,
                                                                  @Query("token") String token,
                                                                  @Query("uid") String uid,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("pageNum") int pageNum);

    /*排行榜单*/
    @GET("/bangdan/list.service")
    Observable<Bangdans> getBangdans();

    /*榜单书籍*/
    @GET("/bangdan/books.service")
    Observable<BangdanBooks> getBangdanBooks(@Query("id") int id,
                                             @Query("gender") int gender,
                                             @Query("pageNum") int pageNum);

    /*书城书籍列表*/
    @GET("/book/list.service")
    Observable<Books> getBookList(@Query("pageNum") int pageNum,
                                  @Query("pageSize") int pageSize);

    /*分类书籍列表*/
    @GET("/book/typeList.service")
    Observable<Books> getTypeBookList(@Query("typeId") int typeId,
                                      @Query("pageNum") int pageNum,
                                      @Query("pageSize") int pageSize);

    /*书城首页推荐*/
    @GET("/book/recommend.service")
    Observable<Recommends> getRecommends();

    /*书籍站点*/
    @GET("/book/sources.service")
    Observable<BookSources> getBookSources(@Query("bookId") Integer bookId);

}
