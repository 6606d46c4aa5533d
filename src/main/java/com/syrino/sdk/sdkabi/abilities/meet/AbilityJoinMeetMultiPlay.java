/*
 * Joins a meeting, or sends a refusal of an invitation, and then reports meeting events to a
 * CallbackJoinMeet until the meeting ends. When agreeing, invoke registers six notification types,
 * starts or reuses capture for the chosen media mode, and sends the join request from the capture
 * callbacks. The one exception is NoneMedia with no capture running, where the request is sent at
 * once. When refusing, invoke sends the request directly. onDispatchSdpMessage handles the join
 * response, meeting notifications and timeouts, and ignores notifications for other meetings.
 * Every teardown path ends in destruct, which restores the capture audio and video state recorded
 * when the request was sent and clears mParam and mCallback.
 */
package com.syrino.sdk.sdkabi.abilities.meet;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.media.capture.$$HYCaptureImpl;
import com.syrino.sdk.media.capture.Capture;
import com.syrino.sdk.media.capture.HYCapture;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.meet.ParamsJoinMeetMultiPlay;
import com.syrino.sdk.sdkabi.abilities.meet.callback.CallbackJoinMeet;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoRsp;
import com.syrino.sdk.sdpmsgs.meet.CJoinMeetingRsp;
import com.syrino.sdk.sdpmsgs.meet.CNotifyKickUserMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingPushVideo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingRaiseInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyMeetingStatusInfo;
import com.syrino.sdk.sdpmsgs.meet.CNotifyPeerUserMeetingInfo;
import com.syrino.sdk.sdpmsgs.video.CStartMobileCaptureRsp;
import com.syrino.sdk.sdpmsgs.whiteboard.CNotifyWhiteboardStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class AbilityJoinMeetMultiPlay extends SdkBaseAbility {
  /**
   * invoke sets this field and mParam, and destruct clears both; after destruct a null mParam
   * means the ability has finished, and the capture callbacks check for that.
   */
  CallbackJoinMeet mCallback;
  ParamsJoinMeetMultiPlay mParam;
  /**
   * These two fields record whether capture audio and video were on when the join or refuse
   * request went out; destruct puts capture back to these values. They stay false if no snapshot
   * was taken.
   */
  boolean isCapturedStatusVideoOn;
  boolean isCapturedStatusAudioOn;

  @Override
  public Object invoke(Map<String, Object> arg0, SdkCallback arg1) {
    Logger.log("ApiMeet Module JoinMeet");
    mParam =
        (ParamsJoinMeetMultiPlay) arg0.get("param");
    // mParam is cleared before destruct so that destruct returns early, without touching capture
    // or calling onMeetFinished; mCallback has not been stored yet.
    if (!mParam.assertValidate(arg1)) {
      mParam = null;
      destruct();
      return this;
    }

    mCallback = (CallbackJoinMeet) arg1;

    if (mParam.isAgree()) {
      // meeting status, kick, peer user, raise hand, push video and whiteboard notifications
      registerNotify(54447);
      registerNotify(54425);
      registerNotify(54411);
      registerNotify(54497);
      registerNotify(54499);
      registerNotify(55109);

      // AudioAndVideo turns on both audio and video, Audio and Video turn on only their own, and
      // NoneMedia turns on neither.
      SdkBaseParams.MediaMode mediaMode = mParam.getMediaMode();
      boolean open_audio = mediaMode == SdkBaseParams.MediaMode.Audio || mediaMode == SdkBaseParams.MediaMode.AudioAndVideo;
      boolean open_video = mediaMode == SdkBaseParams.MediaMode.Video || mediaMode == SdkBaseParams.MediaMode.AudioAndVideo;

      Logger.log("ApiMeet Module JoinMeet Agree -> StartCapture MediaMode " + mediaMode);

      // If NoneMedia is chosen but capture is already running, this branch is skipped and
      // startCapture is still called, with audio and video both off.
      if (mediaMode == SdkBaseParams.MediaMode.NoneMedia && !HYClient.getHYCapture().isCapturing()) {
        sendMessage(mParam.build());
        return this;
      }

      // The join request is not sent here but from onSuccess or onRepeatCapture, so the server
      // only sees the join once capture is up. The capture is marked as a meeting capture for this
      // meeting ID, with server recording off.
      HYClient.getHYCapture().startCapture(Capture.Params.get()
              .setTrunkMessage(mParam.getCaptureTrunkMessage())
              .setPreview(mParam.getCapturePreview())
              .setAudioAmplitude(mParam.isEnableAudioAmplitude())
              .setAudioOn(open_audio)
              .setVideoOn(open_video)
              .setCameraIndex(mParam.getCameraIndex())
              .setCaptureVideoScaleType(mParam.getCaptureVideoScaleType())
              .setCaptureOrientation(mParam.getCaptureOrientation())
              .setEnableServerRecord(false)
              .setMeet(true)
              .setMeetId(mParam.getMeetID()),
          new Capture.Callback() {
            @Override
            public void onCaptureStatusChanged(SdpMessageBase message) {
              Logger.log("ApiMeet Module JoinMeet -> StartCapture -> CaptureStatusChanged");
              if (mCallback != null) {
                mCallback.onCaptureStatusChanged(message);
              }
            }

            @Override
            public void onRepeatCapture() {
              Logger.log("ApiMeet Module JoinMeet -> StartCapture -> RepeatCapture");
              // A null mParam means destruct has already run, for example after an error or
              // cancel, so no join request is sent.
              if (mParam == null) {
                Logger.log("ApiMeet Module JoinMeet -> StartCapture -> RepeatCapture -> mParam Is Null Ignore");
                return;
              }
              sendMessage(mParam.build());
              // The listener key is this ability's hash code, and destruct removes it with the
              // same key, so capture status changes reach mCallback only while the ability is
              // alive.
              $$HYCaptureImpl.get().addStatusNotifyCallback(AbilityJoinMeetMultiPlay.this.hashCode() + "", this);
              isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
              isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
              if (mParam.getCaptureOrientation() != HYCapture.CaptureOrientation.SCREEN_ORIENTATION_AUTO) {
                HYClient.getHYCapture().setCaptureOrientationFollowScreen(HYCapture.CheckMode.NotCheck, null);
              }
            }

            @Override
            public void onSuccess(CStartMobileCaptureRsp startMobileCaptureRsp) {
              Logger.log("ApiMeet Module JoinMeet -> StartCapture -> NewCapture");
              if (mParam == null) {
                Logger.log("ApiMeet Module JoinMeet -> StartCapture -> NewCapture -> mParam Is Null Ignore");
                return;
              }
              sendMessage(mParam.build());
              isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
              isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
            }

            @Override
            public void onError(SdkCallback.ErrorInfo errorInfo) {
              Logger.log("ApiMeet Module JoinMeet -> StartCapture -> Error " + errorInfo.toString());
              if (mCallback != null) {
                mCallback.onError(errorInfo);
              }
              // A capture failure ends the ability before any join request is sent.
              destruct();
            }
          });
    } else {
      Logger.log("ApiMeet Module JoinMeet Refuse");

      // For a refusal the snapshot equals the current capture state, so destruct only changes
      // capture if something toggles it in between.
      isCapturedStatusVideoOn = HYClient.getHYCapture().isCaptureVideoOn();
      isCapturedStatusAudioOn = HYClient.getHYCapture().isCaptureAudioOn();
      sendMessage(mParam.build());
    }

    return this;
  }

  @Override
  public void cancel() {
    // An agreed join is ended by sending a quit-meeting request through ApiMeet, which stops
    // capture when autoStopCapture is set; super.cancel is not called on that path. A refusal, or
    // an ability already destructed, uses the base cancel.
    if (mParam != null) {
      if (mParam.isAgree()) {
        HYClient.getModule(ApiMeet.class).quitMeeting(SdkParamsCenter.Meet.QuitMeet()
                .setMeetDomainCode(mParam.getMeetDomainCode())
                .setMeetID(mParam.getMeetID()).setStopCapture(mParam.isAutoStopCapture())
            , null);
      } else {
        super.cancel();
      }
    } else {
      super.cancel();
    }
  }


  @Override
  public void onDispatchSdpMessage(SdpMessageBase sdpMessageBase, int seq) {
    switch (sdpMessageBase.GetMessageType()) {
      case 54409: // join meeting response
        CJoinMeetingRsp rsp = (CJoinMeetingRsp) sdpMessageBase;
        if (rsp.nResultCode == 0) {

          // On success, the meeting is first recorded in _RuntimeDataForMeet together with this
          // ability, then onSuccess fires. The meeting detail request is only made when a callback
          // is present, and its result goes to onAfterSuccess.
          if (mParam.isAgree()) {
            _RuntimeDataForMeet.INSTANCE.onMeetStart(mParam.getMeetDomainCode(), mParam.getMeetID(), this);
            if (mCallback != null) {
              mCallback.onSuccess(rsp);

              HYClient.getModule(ApiMeet.class).requestMeetDetail(SdkParamsCenter.Meet.RequestMeetDetail()
                      .setMeetDomainCode(mParam.getMeetDomainCode())
                      .setMeetID(mParam.getMeetID())
                  , new SdkCallback<CGetMeetingInfoRsp>() {
                    @Override
                    public void onSuccess(CGetMeetingInfoRsp cGetMeetingInfoRsp) {
                      if (cGetMeetingInfoRsp.nResultCode != 0) {
                        // A failed detail request tears down the whole ability through
                        // performError, even though the join itself succeeded.
                        performError(cGetMeetingInfoRsp.nResultCode, cGetMeetingInfoRsp.strResultDescribe, cGetMeetingInfoRsp.m_nMessageType);
                        return;
                      }
                      if (mCallback != null) {
                        mCallback.onAfterSuccess(cGetMeetingInfoRsp);
                      }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                      performError(errorInfo.getCode(), errorInfo.getMessage(), errorInfo.getRespMessageId());
                    }
                  });
            }
          } else {
            if (mCallback != null) {
              mCallback.onSuccess(rsp);
            }
            // A successful refusal needs no further events, so the ability ends at once.
            destruct();
          }
        } else {
          performError(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType());
        }
        break;
      case 54447: // meeting status notification
        CNotifyMeetingStatusInfo info = (CNotifyMeetingStatusInfo) sdpMessageBase;
        // Notifications are matched on both meeting ID and domain code; a status update for
        // another meeting falls through with no effect.
        if (info.nMeetingID != mParam.getMeetID() || !info.strMeetingDomainCode.equals(mParam.getMeetDomainCode())) {
          break;
        }
        if (mCallback != null) {
          if (info.lstMeetingUser != null) {
            ArrayList<CNotifyMeetingStatusInfo.User> _lstMeetingUser = info.lstMeetingUser;
            // This sorts the users in place by ascending nSequence, so sequences 3, 1, 2 become 1,
            // 2, 3 before the callback sees them.
            Collections.sort(_lstMeetingUser, new Comparator<CNotifyMeetingStatusInfo.User>() {
              @Override
              public int compare(CNotifyMeetingStatusInfo.User user, CNotifyMeetingStatusInfo.User t1) {
                return user.nSequence - t1.nSequence;
              }
            });
            info.lstMeetingUser = _lstMeetingUser;
          }
          mCallback.onMeetStatusChanged(info);
        }
        if (info.isMeetFinished()) {
          // Capture is stopped only with autoStopCapture, and only if _RuntimeDataForMeet does not
          // already mark this meeting's ability as stopped. The meeting is then marked stopped
          // before destruct.
          if (mParam != null && mParam.isAutoStopCapture() && !_RuntimeDataForMeet.INSTANCE.isMeetAbilityStopped(mParam.getMeetDomainCode(), mParam.getMeetID())) {
            HYClient.getHYCapture().stopCapture(null);
          }
          if (mParam != null) {
            _RuntimeDataForMeet.INSTANCE.onMeetStop(mParam.getMeetDomainCode(), mParam.getMeetID());
          }
          destruct();
        }
        break;
      case 54425: // kicked from meeting
        CNotifyKickUserMeeting info1 =
            (CNotifyKickUserMeeting) sdpMessageBase;
        if (info1.nMeetingID != mParam.getMeetID() || !info1.strMeetingDomainCode.equals(mParam.getMeetDomainCode())) {
          break;
        }
        // Capture is stopped before onKickedFromMeet fires, so the callback already sees the
        // capture state after the kick.
        if (mParam.isAutoStopCapture() && !_RuntimeDataForMeet.INSTANCE.isMeetAbilityStopped(mParam.getMeetDomainCode(), mParam.getMeetID())) {
          HYClient.getHYCapture().stopCapture(null);
        }

        if (mCallback != null) {
          mCallback.onKickedFromMeet(info1);
        }

        if (mParam != null) {
          _RuntimeDataForMeet.INSTANCE.onMeetStop(mParam.getMeetDomainCode(), mParam.getMeetID());
          destruct();
        }
        break;
      case 31: // request timed out
        // A timeout gets the same teardown as a kick, with a TIME_OUT error in place of the kick
        // notification.
        if (mParam.isAutoStopCapture() && !_RuntimeDataForMeet.INSTANCE.isMeetAbilityStopped(mParam.getMeetDomainCode(), mParam.getMeetID())) {
          HYClient.getHYCapture().stopCapture(null);
        }

        if (mCallback != null) {
          mCallback.onError(SDKInnerMessageCode.TIME_OUT());
        }

        if (mParam != null) {
          _RuntimeDataForMeet.INSTANCE.onMeetStop(mParam.getMeetDomainCode(), mParam.getMeetID());
          destruct();
        }
        break;
      case 54411: // peer user answer to the invitation
        CNotifyPeerUserMeetingInfo info2 = (CNotifyPeerUserMeetingInfo) sdpMessageBase;
        if (info2.nMeetingID != mParam.getMeetID() || !info2.strMeetingDomainCode.equals(mParam.getMeetDomainCode())) {
          break;
        }
        // nIsAgree values 0 to 4 map to refuse, agree, no response, offline and repeat invitation;
        // any other value is ignored.
        if (info2.nIsAgree == 0) {
          if (mCallback != null) {
            mCallback.onRefuseMeet(info2);
          }
        } else if (info2.nIsAgree == 1) {
          if (mCallback != null) {
            mCallback.onAgreeMeet(info2);
          }
        } else if (info2.nIsAgree == 2) {
          if (mCallback != null) {
            mCallback.onNoResponse(info2);
          }
        } else if (info2.nIsAgree == 3) {
          if (mCallback != null) {
            mCallback.onUserOffline(info2);
          }
        } else if (info2.nIsAgree == 4) {
          if (mCallback != null) {
            mCallback.onRepeatInvitation(info2);
          }
        }
        break;
      case 54497: // user raised hand
        CNotifyMeetingRaiseInfo info3 = (CNotifyMeetingRaiseInfo) sdpMessageBase;
        if (info3.nMeetingID != mParam.getMeetID() || !info3.strMeetingDomainCode.equals(mParam.getMeetDomainCode())) {
          break;
        }
        if (mCallback != null) {
          mCallback.onUserRaiseOfMeet(info3);
        }
        break;
      case 54499: // push video notification
        CNotifyMeetingPushVideo info4 = (CNotifyMeetingPushVideo) sdpMessageBase;
        if (info4.nMeetingID != mParam.getMeetID() || !info4.strMeetingDomainCode.equals(mParam.getMeetDomainCode())) {
          break;
        }
        if (mCallback != null) {
          mCallback.onVideoLimiteMeet(info4);
        }
        break;
      case 55109: // whiteboard status
        CNotifyWhiteboardStatus info5 = (CNotifyWhiteboardStatus) sdpMessageBase;
        // Whiteboard status is matched on meeting ID alone, without the domain code check.
        if (info5.nMeetingID != mParam.getMeetID()) {
          break;
        }
        if (mCallback != null) {
          mCallback.onReceiverWhiteboardStatus(info5);
        }
        break;
    }
  }

  @Override
  public void destruct() {
    super.destruct();
    // Because mParam is nulled at the end, a second destruct stops here, so capture restoration
    // and onMeetFinished run at most once per invoke.
    if (mParam == null) {
      return;
    }

    $$HYCaptureImpl.get().removeStatusNotifyCallback(hashCode() + "");

    // Restoration only happens while capture is still running. For example, with a snapshot of
    // audio on and video off, if the meeting turned video on, setCaptureVideoOn(false) is called
    // here.
    if (HYClient.getHYCapture().isCapturing()) {

      if (isCapturedStatusAudioOn != HYClient.getHYCapture().isCaptureAudioOn()) {
        HYClient.getHYCapture().setCaptureAudioOn(isCapturedStatusAudioOn);
      }

      if (isCapturedStatusVideoOn != HYClient.getHYCapture().isCaptureVideoOn()) {
        HYClient.getHYCapture().setCaptureVideoOn(isCapturedStatusVideoOn);
      }
    }

    // onMeetFinished fires on every teardown path, including after onError from performError or a
    // capture failure.
    if (mCallback != null) {
      mCallback.onMeetFinished();
    }
    mCallback = null;
    mParam = null;
  }

  /**
   * Error teardown stops capture whenever autoStopCapture is set, without consulting
   * _RuntimeDataForMeet, and reports the code, description and message ID before destructing.
   */
  void performError(int resultCode, String desc, int msgId) {
    if (mParam.isAutoStopCapture()) {
      HYClient.getHYCapture().stopCapture(null);
    }
    if (mCallback != null) {
      mCallback.onError(new SdkCallback.ErrorInfo(resultCode, desc, msgId));
    }
    destruct();
  }

}
