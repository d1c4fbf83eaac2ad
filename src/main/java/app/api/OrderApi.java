/*
 * Single order endpoint: posts an OrderTokenReq as wrapped request data to the unpaid-order token
 * path and yields PayInfo.
 */
package app.api;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.PayInfo;
import com.jalmenia.service.entity.request.OrderTokenReq;

import app.annotation.WrapBody;
import app.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @file OrderApi
 * @brief 订单相关接口
 */
public interface OrderApi {

	@POST("/v1/transaction/order/unpayed/token")
	ServiceCall<ResponseBase<PayInfo>> getUnpayedOrderToken(
			@WrapBody @Body OrderTokenReq request
	);
}
