/*
 * Search endpoints that each send one string under a form key, so the request data is a
 * single-entry map.
 */
package app.api;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.response.SearchResp;
import com.jalmenia.service.entity.response.SuggestionResp;

import app.annotation.FormField;
import app.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @file SearchApi
 */
public interface SearchApi {
	/**
	 * The query text travels under "name", so "cat" becomes {"name": "cat"}.
	 */
	@POST("/v1/search")
	ServiceCall<ResponseBase<SearchResp>> search(
			@FormField("name") @Body String query
	);

	/**
	 * The tag prefix travels under "prefixWord".
	 */
	@POST("/v1/tag/suggestions/get")
	ServiceCall<ResponseBase<SuggestionResp>> suggestTags(
			@FormField("prefixWord") @Body String tagtext
	);
}
