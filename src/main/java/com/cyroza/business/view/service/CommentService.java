/*
 * Sends comment requests asynchronously and reports them through a single CommentCallback type.
 * Each method first requires both the Retrofit captured at construction and a non-null request; if
 * either is missing, it returns without calling back. It then builds a CommentApi through
 * GRetrofit.create and enqueues the call. A "Y" isSuccess goes to the success hook that matches
 * the request, any other body goes to onFail with the server msg, and a missing body or transport
 * error goes to onFail with a fixed text. Liking is the only path that also passes the server's
 * failure message to a toast.
 */
package com.cyroza.business.view.service;

import android.text.TextUtils;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.bean.BVCommentReq;
import com.cyroza.business.view.bean.BVCommentRes;
import com.cyroza.business.view.bean.BVCreateCommentReq;
import com.cyroza.business.view.bean.BVCreateCommentRes;
import com.cyroza.business.view.bean.BVDelCommentReq;
import com.cyroza.business.view.bean.BVLikeReq;
import com.cyroza.business.view.bean.BVLikeRes;
import com.cyroza.business.view.bean.BVSecondCommentReq;
import com.cyroza.business.view.bean.BVSecondCommentRes;
import com.cyroza.business.view.bean.base.BVBaseCommentResponse;
import com.cyroza.mobile.widget.toast.ToastUtils;

import retrofit2.Callback;
import retrofit2.GRetrofit;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CommentService {

    /**
     * Captured once from BusinessViewManager; a null value here disables every method.
     */
    private Retrofit retrofit;

    public CommentService() {
        retrofit = BusinessViewManager.getInstance().getRetrofit();
    }

    /**
     * Praises a comment; on success only the data part of the response is passed on, and that part
     * may itself be null.
     */
    public void likeComment(BVLikeReq bvLikeReq, final CommentCallback dataCall) {
        if (retrofit != null && bvLikeReq != null) {
            // Built through GRetrofit.create rather than retrofit.create as in CoinService; the
            // proxy is rebuilt on every call.
            CommentApi api = GRetrofit.create(retrofit, CommentApi.class);
            retrofit2.Call<BVLikeRes> call = api.praiseReply(bvLikeReq);
            call.enqueue(new retrofit2.Callback<BVLikeRes>() {
                @Override
                public void onResponse(retrofit2.Call<BVLikeRes> call, Response<BVLikeRes> response) {
                    if (response.body() != null) {
                        if (dataCall != null) {
                            if ("Y".equals(response.body().isSuccess)) {
                                // Hands onSuccess the nested DataBean, not the whole BVLikeRes, to
                                // match the parameter type of CommentCallback.onSuccess.
                                dataCall.onSuccess(response.body().data);
                            } else {
                                // onFail runs before the toast, and both run only when a callback
                                // was given, so a null callback also suppresses the toast.
                                dataCall.onFail(response.body().msg);
                                // An empty or null msg still reaches onFail but produces no toast.
                                if (!TextUtils.isEmpty(response.body().msg)) {
                                    ToastUtils.showText(response.body().msg);
                                }
                            }
                        }
                    } else {
                        if (dataCall != null) {
                            // A missing body, such as from a non-2xx response, gets the same text
                            // as a transport failure, so the caller cannot tell the two apart.
                            dataCall.onFail("数据请求失败");
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<BVLikeRes> call, Throwable t) {
                    if (dataCall != null) {
                        dataCall.onFail("数据请求失败");
                    }
                }
            });
        }
    }


    /**
     * Fetches first-level replies; the whole BVCommentRes goes to onCommentListSuccess.
     */
    public void fetchFirstComments(BVCommentReq commentReq, final CommentCallback dataCall) {
        if (retrofit != null && commentReq != null) {
            CommentApi api = GRetrofit.create(retrofit, CommentApi.class);
            retrofit2.Call<BVCommentRes> call = api.fetchFirstReplies(commentReq);
            call.enqueue(new Callback<BVCommentRes>() {
                @Override
                public void onResponse(retrofit2.Call<BVCommentRes> call, Response<BVCommentRes> response) {
                    if (response.body() != null) {
                        // Here the success flag is checked before the callback null check, the
                        // reverse of likeComment; the outcome is the same.
                        if ("Y".equals(response.body().isSuccess)) {
                            if (dataCall != null) {
                                dataCall.onCommentListSuccess(response.body());
                            }
                        } else {
                            if (dataCall != null) {
                                dataCall.onFail(response.body().msg);
                            }
                        }
                    } else {
                        if (dataCall != null) {
                            dataCall.onFail("数据请求失败");
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<BVCommentRes> call, Throwable t) {
                    // The Throwable is dropped; only the fixed text reaches the caller.
                    if (dataCall != null) {
                        dataCall.onFail("数据请求失败");
                    }
                }
            });
        }
    }

    /**
     * Fetches second-level replies and delivers the whole response to onSecondCommentListSuccess.
     */
    public void fetchSecondComments(BVSecondCommentReq secondCommentReq, final CommentCallback dataCall) {
        if (retrofit != null && secondCommentReq != null) {
            CommentApi api = GRetrofit.create(retrofit, CommentApi.class);
            retrofit2.Call<BVSecondCommentRes> call = api.fetchSecondReplies(secondCommentReq);
            call.enqueue(new retrofit2.Callback<BVSecondCommentRes>() {
                @Override
                public void onResponse(retrofit2.Call<BVSecondCommentRes> call, Response<BVSecondCommentRes> response) {
                    if (response.body() != null) {
                        if ("Y".equals(response.body().isSuccess)) {
                            if (dataCall != null) {
                                dataCall.onSecondCommentListSuccess(response.body());
                            }
                        } else {
                            if (dataCall != null) {
                                dataCall.onFail(response.body().msg);
                            }
                        }
                    } else {
                        if (dataCall != null) {
                            dataCall.onFail("数据请求失败");
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<BVSecondCommentRes> call, Throwable t) {
                    if (dataCall != null) {
                        dataCall.onFail("数据请求失败");
                    }
                }
            });
        }
    }

    /**
     * Deletes a comment; success calls onSuccessDelComment with no data, so the caller must
     * already know which comment was removed.
     */
    public void deleteComment(BVDelCommentReq bvDelCommentReq, final CommentCallback dataCall) {
        if (retrofit != null && bvDelCommentReq != null) {
            CommentApi api = GRetrofit.create(retrofit, CommentApi.class);
            retrofit2.Call<BVBaseCommentResponse> call = api.deleteReply(bvDelCommentReq);
            call.enqueue(new retrofit2.Callback<BVBaseCommentResponse>() {
                @Override
                public void onResponse(retrofit2.Call<BVBaseCommentResponse> call, Response<BVBaseCommentResponse> response) {
                    if (response.body() != null) {
                        if ("Y".equals(response.body().isSuccess)) {
                            if (dataCall != null) {
                                dataCall.onSuccessDelComment();
                            }
                        } else {
                            if (dataCall != null) {
                                dataCall.onFail(response.body().msg);
                            }
                        }
                    } else {
                        if (dataCall != null) {
                            // Deletion uses its own fixed failure text for both a missing body and
                            // a transport error.
                            dataCall.onFail("评论删除失败");
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<BVBaseCommentResponse> call, Throwable t) {
                    if (dataCall != null) {
                        dataCall.onFail("评论删除失败");
                    }
                }
            });
        }
    }

    /**
     * Creates a comment and passes the full BVCreateCommentRes to onSuccessCreateComment.
     */
    public void createComment(BVCreateCommentReq bvCreateCommentReq, final CommentCallback dataCall) {
        if (retrofit != null && bvCreateCommentReq != null) {
            CommentApi api = GRetrofit.create(retrofit, CommentApi.class);
            retrofit2.Call<BVCreateCommentRes> call = api.createReply(bvCreateCommentReq);
            call.enqueue(new retrofit2.Callback<BVCreateCommentRes>() {
                @Override
                public void onResponse(retrofit2.Call<BVCreateCommentRes> call, Response<BVCreateCommentRes> response) {
                    if (response.body() != null) {
                        if ("Y".equals(response.body().isSuccess)) {
                            if (dataCall != null) {
                                dataCall.onSuccessCreateComment(response.body());
                            }
                        } else {
                            if (dataCall != null) {
                                dataCall.onFail(response.body().msg);
                            }
                        }
                    } else {
                        if (dataCall != null) {
                            // As with deletion, a missing body and a transport failure report the
                            // same creation-failure text.
                            dataCall.onFail("评论创建失败");
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<BVCreateCommentRes> call, Throwable t) {
                    if (dataCall != null) {
                        dataCall.onFail("评论创建失败");
                    }
                }
            });
        }
    }
}
