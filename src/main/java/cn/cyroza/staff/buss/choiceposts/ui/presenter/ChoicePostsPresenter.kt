/*
 * Drives the post-selection screen: the view supplies either a KA account with an optional post,
 * or a plain post, and confirmPosts sends the matching selection request through LoginApi. On
 * success the response is filled in with the chosen position's code, description and level and
 * stored in UserSessionManager. A staff-level lookup for the returned post code and shop then
 * follows, and its result is reported to the view through callBack. The view may be cleared by
 * detachView, so every callback reaches it through a safe call.
 */
package cn.cyroza.staff.buss.choiceposts.ui.presenter

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.choiceposts.ui.view.contract.ChoicePostsContract
import cn.cyroza.staff.buss.login.api.LoginApi
import cn.cyroza.staff.buss.login.bean.ChoiceKaResponse
import cn.cyroza.staff.buss.login.bean.ChoiceResponse
import cn.cyroza.staff.buss.login.bean.KaPositionInfo
import cn.cyroza.staff.buss.login.bean.PositionInfo
import cn.cyroza.staff.buss.login.bean.StaffLevelResponse
import cn.cyroza.staff.buss.login.device.DeviceIdentifiers
import cn.cyroza.staff.buss.login.utils.SubscribeResult

class ChoicePostsPresenter : ChoicePostsContract.ChoicePostsPre {
    var view: ChoicePostsContract.ChoicePostsView? = null
        private set
    /**
     * Set only by initData; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var dataList: List<Any>

    override fun initData(list: List<Any>) {
        dataList = list
        // The list goes to the view as given; with no view attached it is only stored.
        view?.notifyDataChange(list)
    }

    override fun attachView(view: ChoicePostsContract.ChoicePostsView?) {
        this.view = view
    }

    override fun detachView(removeView: Boolean) {
        // With removeView false the view stays attached, so later network callbacks still reach
        // it.
        if (removeView) this.view = null
    }

    override fun confirmPosts() {
        // If the view is detached, or neither an account nor a post is chosen, nothing is
        // submitted.
        view?.run {
            getChoiceAccount()?.run {
                submitKaPosition(this, getChoicePost())
                // Non-local return from confirmPosts, since run is inline, so the plain-post
                // branch after the elvis is skipped whenever an account is chosen.
                return
            } ?: getChoicePost()?.run {
                submitPosition(this)
            }
        }
    }

    private fun submitKaPosition(info: KaPositionInfo, info1: PositionInfo?) {
        // Four device identifiers joined by underscores, e.g. values A, B, C, D give "A_B_C_D",
        // sent as one parameter.
        val imeiValue =
            DeviceIdentifiers.getImei1() + "_" + DeviceIdentifiers.getImsi1() + "_" + DeviceIdentifiers.getImei2() + "_" + DeviceIdentifiers.getImsi2()

        // The post is optional here: a missing one sends null codes, and below falls back to empty
        // strings and level 5.
        LoginApi().choiceKaPosts(info1?.positionCodeAll, info1?.positionCode, imeiValue, info.md5Token, info.userId,
            object : SubscribeResult<ChoiceKaResponse> {
                override fun onSuccess(t: ChoiceKaResponse?) {
                    t?.positionCode = info1?.positionCode ?: ""
                    t?.positionDesc = info1?.positionDesc ?: ""
                    t?.positionLevel = info1?.positionLevel ?: 5

                    // Called even when the response is null, before the null check that guards the
                    // staff-level lookup.
                    UserSessionManager.getInstance().updateChoiceKa(t)

                    if (t != null) {
                        LoginApi().getStaffLevel(t.postCode, t.shop, UserSessionManager.getInstance().user.userId,
                            object : SubscribeResult<StaffLevelResponse> {
                                override fun onSuccess(t: StaffLevelResponse?) {
                                    UserSessionManager.getInstance().updateStaffLevel(t)
                                    // The lookup's staff level becomes the callback code; a
                                    // missing level gives -1.
                                    view?.callBack(true, "", code = t?.staffLevel?.toInt() ?: -1)
                                }

                                override fun onError(errorCode: String?, message: String?) {
                                    // The selection already succeeded and is stored, so lookup
                                    // errors still report success, only with code -1.
                                    view?.callBack(true, "", code = -1)
                                }

                                override fun onFailure(e: Throwable?) {
                                    view?.callBack(true, "", code = -1)
                                }
                            })
                    } else {
                        view?.callBack(true, "", code = -1)
                    }

                }

                override fun onError(errorCode: String?, message: String?) {
                    // A numeric server error code is passed through; a non-numeric or null one
                    // becomes -1.
                    view?.callBack(false, message, code = errorCode?.toIntOrNull() ?: -1)
                }

                override fun onFailure(e: Throwable?) {
                    view?.callBack(false, "", code = -1)
                }

            })
    }

    private fun submitPosition(info: PositionInfo) {

        LoginApi().choicePosts(info.positionCodeAll, info.positionCode, object : SubscribeResult<ChoiceResponse> {
            override fun onSuccess(t: ChoiceResponse?) {
                t?.apply {
                    positionCode = info.positionCode
                    positionDesc = info.positionDesc
                    // Unlike the KA path, code and description are copied as they are; only a
                    // missing level defaults to 5.
                    positionLevel = info.positionLevel ?: 5
                }
                UserSessionManager.getInstance().updateChoice(t)

                if (t != null) {
                    LoginApi().getStaffLevel(t.postCode, t.shop, UserSessionManager.getInstance().user.userId,
                        object : SubscribeResult<StaffLevelResponse> {
                            override fun onSuccess(t: StaffLevelResponse?) {
                                UserSessionManager.getInstance().updateStaffLevel(t)
                                view?.callBack(true, "", code = t?.staffLevel?.toInt() ?: -1)
                            }

                            override fun onError(errorCode: String?, message: String?) {
                                view?.callBack(true, "", code = -1)
                            }

                            override fun onFailure(e: Throwable?) {
                                view?.callBack(true, "", code = -1)
                            }
                        })
                } else {
                    view?.callBack(true, "", code = -1)
                }

            }

            override fun onError(errorCode: String?, message: String?) {
                // Only the message is passed, so code takes the contract's default of -1.
                view?.callBack(false, message)
            }

            override fun onFailure(e: Throwable?) {
                view?.callBack(false, "", code = -1)
            }

        })

    }
}
