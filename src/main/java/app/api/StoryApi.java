/*
 * Declares the story endpoints as Retrofit POST calls that return ServiceCall wrappers of
 * ResponseBase. Most of them send their request object whole as the body through WrapBody, while
 * getLatestStory sends a single form field.
 */
package app.api;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.StoryInfo;
import com.jalmenia.service.entity.request.StoryReportReq;
import com.jalmenia.service.entity.request.StoryReq;
import com.jalmenia.service.entity.response.MagazineDetailResp;
import com.jalmenia.service.entity.response.StoryLatestResp;
import com.jalmenia.service.entity.response.StoryLayoutResp;

import app.annotation.FormField;
import app.annotation.WrapBody;
import app.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @file StoryApi
 */
public interface StoryApi {
	/**
	 * Sends {pageId, timestamp}; answers one page of magazine tiles.
	 */
	@POST("/v1/story/layout/list")
	ServiceCall<ResponseBase<StoryLayoutResp>> getStoryLayout(
			@WrapBody @Body StoryReq request
	);

	/**
	 * Sends only the magazine id, as the form field magazineId, and answers a StoryLatestResp.
	 */
	@POST("/v1/story/latest/get")
	ServiceCall<ResponseBase<StoryLatestResp>> getLatestStory(
			@FormField("magazineId") @Body String magazineId
	);

	/**
	 * Sends {magazineId, pageId, timestamp}; answers the magazine and one page of its stories.
	 */
	@POST("/v1/story/magazine/detail")
	ServiceCall<ResponseBase<MagazineDetailResp>> getMagazineDetail(
			@WrapBody @Body StoryReq request
	);

	/**
	 * Sends {magazineId, storyId}; answers the story with its clips.
	 */
	@POST("/v1/story/get")
	ServiceCall<ResponseBase<StoryInfo>> getStory(
			@WrapBody @Body StoryReq request
	);

	/**
	 * Sends the StoryReportReq whole as the body. The ResponseBase has no type argument, so no
	 * typed payload comes back.
	 */
	@POST("/v1/story/report")
	ServiceCall<ResponseBase> reportStory(
			@WrapBody @Body StoryReportReq request
	);
}
