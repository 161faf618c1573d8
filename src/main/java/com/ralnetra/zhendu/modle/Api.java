/*
 * Declares the app's server endpoints as a Retrofit interface. Each method returns an RxJava
 * Observable of either a BaseResponse or a BaseResponseList wrapped around a bean. GET methods
 * send their arguments as query parameters, and form-url-encoded POST methods send theirs as form
 * fields. POST methods without arguments send no fields at all. Every path starts with a slash, so
 * Retrofit resolves it against the host root of the base URL and drops any path segment the base
 * URL carries. BaseOnNext1 in the same package consumes BaseResponse values of this shape.
 */
package com.ralnetra.zhendu.modle;

import com.ralnetra.zhendu.bean.Adver;
import com.ralnetra.zhendu.bean.AppVersion;
import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Classify;
import com.ralnetra.zhendu.bean.Column;
import com.ralnetra.zhendu.bean.CommentBean;
import com.ralnetra.zhendu.bean.ConsultBean;
import com.ralnetra.zhendu.bean.ContenShowBean;
import com.ralnetra.zhendu.bean.CoursBean;
import com.ralnetra.zhendu.bean.CourseDetailBean;
import com.ralnetra.zhendu.bean.CourseTalentBean;
import com.ralnetra.zhendu.bean.DrainageArticle;
import com.ralnetra.zhendu.bean.FriendCircle;
import com.ralnetra.zhendu.bean.HomePage;
import com.ralnetra.zhendu.bean.IsShow;
import com.ralnetra.zhendu.bean.LoginResult;
import com.ralnetra.zhendu.bean.MediaBean;
import com.ralnetra.zhendu.bean.Pistock;
import com.ralnetra.zhendu.bean.Ranger;
import com.ralnetra.zhendu.bean.SelelctTalent;
import com.ralnetra.zhendu.bean.SenlogBase;
import com.ralnetra.zhendu.bean.Service;
import com.ralnetra.zhendu.bean.ServiceLogBean;
import com.ralnetra.zhendu.bean.ShareData;
import com.ralnetra.zhendu.bean.Sign;
import com.ralnetra.zhendu.bean.SingleBean;
import com.ralnetra.zhendu.bean.StartImgBean;
import com.ralnetra.zhendu.bean.StudyData;
import com.ralnetra.zhendu.bean.StudyResult;
import com.ralnetra.zhendu.bean.Token;
import com.ralnetra.zhendu.bean.Tran;
import com.ralnetra.zhendu.bean.UploadpicBean;
import com.ralnetra.zhendu.bean.UseKey;
import com.ralnetra.zhendu.bean.User;
import com.evledor.baselibrary.base.BaseResponse;
import com.evledor.baselibrary.base.BaseResponseList;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {
    /**
     *
     * 登录
     */
    @FormUrlEncoded
    @POST("/index.php/app/open/tologin")
    Observable<BaseResponse<LoginResult>> login(@Field("mobile") String phoneNumber, @Field("password") String passWord);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/index.php/app/login/register")
    Observable<BaseResponse<Object>> register(@Field("mobile") String phoneNumber, @Field("password") String passWord);

    /**
     * 开机图
     */
    @GET("/index.php/app/open/bannersingle")
    Observable<BaseResponse<StartImgBean>>bannersingle(@Query("type")int type);

    /**
     *
     * 根据token,自动刷新新的accessToken
     */
    @GET("/index.php/app/auth/refreshtoken")
    Observable<BaseResponse<Token>> refreshToken();

    /**
     *
     * 用户信息
     */
    @GET("/index.php/app/index/userdata")
    Observable<BaseResponse<User>> getUserInfo();

    /**
     *
     * 首页内容
     */
    @GET("/index.php/app/index/index")
    Observable<BaseResponse<HomePage>> getHomePageData();
    /**
     * 获取地址名称
     */
    @GET("/index.php/app/index/location")
    Observable<BaseResponse<Ranger>> getRanger();
    /**
     *
     * 天赋是否显示
     */
    @GET("/index.php/app/index/ifshow")
    Observable<BaseResponse<IsShow>> getIfshowTianFuInfo();
    /**
     *
     * 选择天赋
     */
    @FormUrlEncoded
    @POST("/index.php/app/index/settalent")
    Observable<BaseResponseList<SelelctTalent>> selelctTalent(@Field("talent") String talentName);
    /**
     *
     * 登录日志
     */
    @POST("/index.php/app/index/loginlog")
    Observable<BaseResponse<SenlogBase>> sendloginlog();
    /**
     *
     * 机构turn
     */
    @POST("/index.php/app/vip/servicelog")
    Observable<BaseResponse<ServiceLogBean>> servicelog();
    /**
     *
     * usekey
     */
    @FormUrlEncoded
    @POST("/index.php/app/index/usekey")
    Observable<BaseResponse<UseKey>> usekey(@Field("key") String key);
    /**
     *
     * 账户金额
     */
    @GET("/index.php/app/member/pistock")
    Observable<BaseResponse<Pistock>> pistock();
    /**
     *
     *当前版本信息
     */
    @GET("/index.php/app/open/appupdate")
    Observable<BaseResponse<AppVersion>> getAppVersion(@Query("type") int AppType);
    /**
     *
     *服务界面数据
     */
    @GET("/index.php/app/Signin/index")
    Observable<BaseResponse<Service>> getServiceFragmentData();
    /**
     *
     *好友赠言
     */
    @GET("/index.php/app/Signin/friends")
    Observable<BaseResponseList<FriendCircle>> getFriendCircle(@Query("page") int page, @Query("num") int num);
    /**
     *
     *签到
     */
    @FormUrlEncoded
    @POST("/index.php/app/Signin/tosign")
    Observable<BaseResponse<Sign>> sign(@Field("uid") String uid);
    /**
     *
     *课程模块
     */
    @GET("/index.php/app/Course/index")
    Observable<BaseResponse<CoursBean>> getCourse();
    /**
     *
     *科目
     */
    @GET("/index.php/app/study/classify")
    Observable<BaseResponseList<Classify>> getClassify(@Query("id") int fid);
    /**
     *
     *科目权限
     */
    @GET("/index.php/app/study/classifyauth")
    Observable<BaseResponseList<Classify>> getClassify(@Query("id") int fid, @Query("skip") int skip);
    /**
     *
     *视频
     */
    @GET("/index.php/app/study/column")
    Observable<BaseResponse<Column>> getColumn();
    /**
     *
     *咨询
     */
    @GET("/index.php/app/consult/video")
    Observable<BaseResponse<List<ConsultBean>>> getConsultvideo();
    /**
     *
     *引流号
     */
    @GET("/index.php/app/Signin/article")
    Observable<BaseResponseList<DrainageArticle>> getDrainageArticle(@Query("page") int page, @Query("num") int num);
    /**
     *
     *发布学习数据
     */
    @FormUrlEncoded
    @POST("/index.php/app/study/studydata")
    Observable<BaseResponse<StudyData>> postStudyData(@Field("data") String data);
    /**
     *
     *获取学习结果
     */
    @FormUrlEncoded
    @POST("/index.php/app/study/studyresult")
    Observable<BaseResponse<StudyResult>> getStudyResult(@Field("afterday") String afterday, @Field("beforday") String beforday);
    /**
     *
     *获取测试结果
     */
    @GET("/index.php/app/study/testres")
    Observable<BaseResponseList<ShareData>> getTestResult(@Query("page") int page, @Query("num") int num);
    /**
     *
     *天赋训练
     */
    @GET("/index.php/app/study/train")
    Observable<BaseResponse<Tran>> getTrain(@Query("id") int id);
    /**
     *
     *启动页
     */
    @GET("/index.php/app/open/single")
    Observable<BaseResponse<SingleBean>> single(@Query("id") int id);
    /**
     *
     *所有轮播图
     */
    @GET("/index.php/app/index/banner")
    Observable<BaseResponseList<Adver>> getBanner();
    /**
     *
     *购买课程
     */
    @FormUrlEncoded
    @POST("/index.php/app/Course/buycourse")
    Observable<BaseResponse<Object>> buycourse(@Field("id") String id);
    /**
     *
     *课程详情
     */
    @GET("/index.php/app/Course/detail")
    Observable<BaseResponse<CourseDetailBean>> Coursedetail(@Query("id") String id);
    /**
     *
     *视频评论
     */
    @GET("/index.php/app/Course/comment")
    Observable<BaseResponse<CommentBean>>getcomment(@Query("id") String id);
    /**
     *
     *所有课程
     */
    @GET("/index.php/app/Course/talentlist")
    Observable<BaseResponse<List<CourseTalentBean>>>Coursetalentlist(@Query("talent") String talent);
    /**
     *
     *课程评论
     */
    @GET("/index.php/app/Course/docomment")
    Observable<BaseResponse<String>>docomment(@Query("id") String id,@Query("content") String content);
    /**
     *
     *获取视频
     */
    @GET("/index.php/app/Course/getmedia")
    Observable<BaseResponse<MediaBean>>getmedia(@Query("id") String id);
    /**
     * 课程内容
     */
    @FormUrlEncoded
    @POST("/index.php/app/Open/contentshow")
    Observable<BaseResponse<List<ContenShowBean>>>contentshow(@Field("id") String id);
    /**
     * Posts uid, token, is_son and an image string as form fields to the baidu_api adduserimg
     * path. Unlike the app endpoints, it sends the identity in the body as explicit uid and token
     * values. The image parameter is a plain String, so the caller must first turn the image into
     * text, such as the data URL its name suggests. Form encoding then percent-escapes that text,
     * so the body ends up larger than the string itself.
     */
    @FormUrlEncoded
    @POST("/index.php/api/baidu_api/adduserimg")
    Observable<BaseResponse<Object>>adduserimg(@Field("uid") String uid,@Field("token") String token,@Field("is_son") String isSon
            ,@Field("img") String dataURL);
    /**
     * The form annotation still applies to getArchives despite the blank line, because annotations
     * bind to the next declaration. The method posts uid and token and wraps the archive list as
     * BaseResponse<List<ArchivesBean>> rather than BaseResponseList. The consumer must expect
     * exactly that wrapper, so changing the type on one side alone breaks the typed callback.
     */
    @FormUrlEncoded

    @POST("/index.php/api/baidu_api/archives")
    Observable<BaseResponse<List<ArchivesBean>>> getArchives(@Field("uid") String uid,@Field("token") String token);

    /**
     * Sends img as a single form field and returns an UploadpicBean. The image travels as text
     * inside a url-encoded body rather than as a multipart file part, so a large image makes a
     * large request.
     */
    @FormUrlEncoded
    @POST("/index.php/app/Auth/uploadpic")
    Observable<BaseResponse<UploadpicBean>> uploadpic(@Field("img") String img);

}
