/*
 * Account endpoints: passcode, login by phone and several third-party providers, auto-login,
 * profile, logout, binding and unbinding, personal lists, counts, vouchers, addresses and a CP
 * homepage. Login and bind calls post a LoginRequest wrapped as data and return AccountInfo.
 * Single ids or tokens go as one-key FormField maps. Unbind and count calls send Empty. Personal
 * lists page by a string lastRecordId rather than by an int page number.
 */
package app.api;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.AddressInfo;
import com.jalmenia.service.entity.bean.HomepageInfo;
import com.jalmenia.service.entity.bean.UserInfo;
import com.jalmenia.service.entity.request.AutoLoginReq;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.request.LoginRequest;
import com.jalmenia.service.entity.request.ProfileModifyReq;
import com.jalmenia.service.entity.response.AccountInfo;
import com.jalmenia.service.entity.response.AddressAddResp;
import com.jalmenia.service.entity.response.AddressListResp;
import com.jalmenia.service.entity.response.AutoLoginInfo;
import com.jalmenia.service.entity.response.LikeVideoReq;
import com.jalmenia.service.entity.response.UserCountInfo;
import com.jalmenia.service.entity.response.VoucherListResp;
import com.jalmenia.service.entity.response.WatchVideoListResp;
import com.jalmenia.service.entity.response.followListResp;

import app.annotation.FormField;
import app.annotation.WrapBody;
import app.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @file UserApi
 */
public interface UserApi {

	// 发送验证码
	@POST("/v1/passport/passcode/send")
	ServiceCall<ResponseBase> sendPasscode(
			@FormField("phone") @Body String phoneNo
	);

	// 手机验证码登录
	@POST("/v1/passport/phone/login")
	ServiceCall<ResponseBase<AccountInfo>> loginByPhone(
			@WrapBody @Body LoginRequest request
	);

	/**
	 * Each provider login differs only in its path, and all of them use LoginRequest and
	 * AccountInfo.
	 */
	@POST("/v1/passport/wechat/login")
	ServiceCall<ResponseBase<AccountInfo>> loginByWechat(
			@WrapBody @Body LoginRequest request
	);

	@POST("/v1/passport/qq/login")
	ServiceCall<ResponseBase<AccountInfo>> loginByQq(
			@WrapBody @Body LoginRequest request
	);

	/**
	 * Posts to the same path with the same types as loginByQq, so the two calls produce identical
	 * requests.
	 */
	@POST("/v1/passport/qq/login")
	ServiceCall<ResponseBase<AccountInfo>> loginByQqToken(
			@WrapBody @Body LoginRequest request
	);

	/**
	 * Weibo login follows the same /v1/passport/<provider>/login path pattern.
	 */
	@POST("/v1/passport/weibo/login")
	ServiceCall<ResponseBase<AccountInfo>> loginByWeibo(
			@WrapBody @Body LoginRequest request
	);

	@POST("/v1/passport/xiaomi/login")
	ServiceCall<ResponseBase<AccountInfo>> loginByXiaomi(
			@WrapBody @Body LoginRequest request
	);


	// 自动登陆
	@POST("/v1/passport/autologin")
	ServiceCall<ResponseBase<AutoLoginInfo>> autoLogin(
			@WrapBody @Body AutoLoginReq loginRequest
	);

	// 个人中心
	@POST("/v1/user/profile/modify")
	ServiceCall<ResponseBase> modifyProfile(
			@WrapBody @Body ProfileModifyReq request
	);

	// 注销
	@POST("/v1/passport/logout")
	ServiceCall<ResponseBase> logout(
			@FormField("token") @Body String token
	);

	// 账号绑定
	@POST("/v1/passport/phone/bind")
	ServiceCall<ResponseBase<AccountInfo>> bindPhone(
			@WrapBody @Body LoginRequest request
	);

	/**
	 * Binds return AccountInfo, the same result type that login returns.
	 */
	@POST("/v1/passport/wechat/bind")
	ServiceCall<ResponseBase<AccountInfo>> bindWechat(
			@WrapBody @Body LoginRequest request
	);

	/**
	 * Weibo binding mirrors WeChat binding and uses the same types.
	 */
	@POST("/v1/passport/weibo/bind")
	ServiceCall<ResponseBase<AccountInfo>> bindWeibo(
			@WrapBody @Body LoginRequest request
	);

	/**
	 * The profile lookup sends its id as {"userId": id}.
	 */
	@POST("/v1/action/user/profile/get")
	ServiceCall<ResponseBase<UserInfo>> getUserProfile(
			@FormField("userId") @Body String userId
	);


	/**
	 * Unbinding names no account or provider id in its data; the Empty body is wrapped the same
	 * way as other data.
	 */
	@POST("/v1/passport/phone/unbind")
	ServiceCall<ResponseBase> unbindPhone(
			@WrapBody @Body Empty empty
	);

	@POST("/v1/passport/weibo/unbind")
	ServiceCall<ResponseBase> unbindWeibo(
			@WrapBody @Body Empty empty
	);

	@POST("/v1/passport/wechat/unbind")
	ServiceCall<ResponseBase> unbindWechat(
			@WrapBody @Body Empty empty
	);

	@POST("/v1/passport/qq/unbind")
	ServiceCall<ResponseBase> unbindQq(
			@WrapBody @Body Empty empty
	);

	/**
	 * The personal lists each send one string under "lastRecordId", for example {"lastRecordId":
	 * "r42"}, instead of an int pageId.
	 */
	@POST("/v1/user/topic/follow/list")
	ServiceCall<ResponseBase<followListResp>> listFollowedTopics(
			@FormField("lastRecordId") @Body String lastRecordId
	);

	/**
	 * Watch history pages by the same string lastRecordId key.
	 */
	@POST("/v1/user/video/watch/list")
	ServiceCall<ResponseBase<WatchVideoListResp>> listWatchedVideos(
			@FormField("lastRecordId") @Body String lastRecordId
	);

	/**
	 * The liked-video list pages the same way, and its result type is LikeVideoReq.
	 */
	@POST("/v1/user/video/favor/list")
	ServiceCall<ResponseBase<LikeVideoReq>> listLikedVideos(
			@FormField("lastRecordId") @Body String lastRecordId
	);

	/**
	 * Counts for the current user take no id, only the Empty body.
	 */
	@POST("/v1/user/count")
	ServiceCall<ResponseBase<UserCountInfo>> getUserCount(
			@WrapBody @Body Empty empty
	);

	// 钱包相关

	/**
	 * 查询红包列表
	 */
	@POST("/v1/voucher/host/list")
	ServiceCall<ResponseBase<VoucherListResp>> listHostVouchers(
			@WrapBody @Body Empty empty
	);

	/**
	 * 列出地址信息
	 */
	@POST("/v1/account/address/list")
	ServiceCall<ResponseBase<AddressListResp>> listAddresses(
			@WrapBody @Body Empty empty
	);


	/**
	 * 添加地址信息
	 */
	@POST("/v1/account/address/add")
	ServiceCall<ResponseBase<AddressAddResp>> addAddress(
			@WrapBody @Body AddressInfo addressInfo
	);

	/**
	 *修改地址信息
	 */

	@POST("/v1/account/address/modify")
	ServiceCall<ResponseBase> modifyAddress(
			@WrapBody @Body AddressInfo addressInfo
	);

	/**
	 * CP 主页: cover, name, intro, counts and the CP's topics.
	 */
	@POST("/v1/cp/homepage/get")
	ServiceCall<ResponseBase<HomepageInfo>> getCpHomepage(
			@FormField("cpId") @Body String cpId
	);
}
