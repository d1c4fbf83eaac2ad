/*
 * Wallet endpoints: a balance lookup sent with Empty, plus withdrawal and Alipay change, each of
 * which sends one string field.
 */
package app.api;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.WithdrawResponse;

import app.annotation.FormField;
import app.annotation.WrapBody;
import app.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @file WalletApi
 */
public interface WalletApi {

	/**
	 * The balance comes back typed as WithdrawResponse.
	 */
	@POST("/v1/account/balance")
	ServiceCall<ResponseBase<WithdrawResponse>> getBalance(
			@WrapBody @Body Empty empty
	);

	// 提现
	@POST("/v1/account/balance/withdraw")
	ServiceCall<ResponseBase> withdraw(
			@FormField("balance") @Body String balance
	);

	/**
	 * The Alipay account goes as {"alipay": value}, while withdraw sends its amount as a string
	 * under "balance".
	 */
	@POST("/v1/account/alipay/modify")
	ServiceCall<ResponseBase> modifyAlipay(
			@FormField("alipay") @Body String alipay
	);

}
