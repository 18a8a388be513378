/*
 * Relays each meeting-calling callback to every delegate registered through addDelegate, holding
 * them only through weak references so registration alone does not keep a delegate reachable.
 * Every overridden callback walks the list in registration order. It reads each entry once into a
 * local and forwards the same arguments to entries whose referent still exists. Entries whose
 * referent has been collected are skipped during dispatch and are only dropped from the list when
 * removeDelegate runs. No call here is synchronized, and the list is a plain ArrayList.
 */
package com.cyroza.rtc.model.impl.base;

import com.cyroza.rtc.model.GMVideoUserInfo;
import com.cyroza.rtc.model.MeetingCallingDelegate;
import com.tencent.trtc.TRTCCloudDef;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the same delegate interface it fans out to, so one instance can stand wherever a
 * single MeetingCallingDelegate is accepted while serving many listeners.
 */
public class MeetingInternalListenerManager implements MeetingCallingDelegate {
    /**
     * Entries are kept in registration order. The same delegate may appear more than once, and
     * entries whose referent was collected stay here until the next removeDelegate call.
     */
    private List<WeakReference<MeetingCallingDelegate>> mWeakReferenceList;

    public MeetingInternalListenerManager() {
        mWeakReferenceList = new ArrayList<>();
    }

    /**
     * Appends without checking for duplicates, so adding one delegate twice makes it receive every
     * callback twice until removeDelegate clears both. A null listener yields an entry whose get()
     * is null, so it is never called and is pruned by the next removal.
     */
    public void addDelegate(MeetingCallingDelegate listener) {
        WeakReference<MeetingCallingDelegate> delegateWeakReference=new WeakReference<>(listener);
        mWeakReferenceList.add(delegateWeakReference);
    }

    /**
     * Compares by identity, not equals, and keeps scanning after a match, so every entry for this
     * listener is removed. Along the way it also drops all cleared entries. Removing a listener
     * that was never added has only that pruning as its effect.
     */
    public void removeDelegate(MeetingCallingDelegate listener) {
        Iterator<WeakReference<MeetingCallingDelegate>> iterator = mWeakReferenceList.iterator();
        while (iterator.hasNext()){
            WeakReference<MeetingCallingDelegate> delegate= iterator.next();
            // Cleared entries are pruned here because dispatch never removes them.
            if(delegate.get()==null){
                iterator.remove();
            }else if(delegate.get()==listener){
                iterator.remove();
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The for-each loop uses the ArrayList iterator, so a delegate that calls addDelegate or
        // removeDelegate on this manager from inside its callback can make the next iteration step
        // throw ConcurrentModificationException.
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            // Holding the referent in a local keeps it strongly reachable for the whole call, so
            // it cannot be collected between the null check and the dispatch.
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onError(errorCode, errorMessage);
            }
        }
    }

    @Override
    public void onInvited(String userId, List<String> userList, boolean onVideoCall, int fromType) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                // The same userList instance goes to every delegate, so a change made by one
                // delegate is seen by those called after it.
                delegate.onInvited(userId, userList, onVideoCall, fromType);
            }
        }
    }

    @Override
    public void onInviteWaiting(List<GMVideoUserInfo> userList) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onInviteWaiting(userList);
            }
        }
    }

    @Override
    public void onGroupCallInviteeListUpdate(List<String> userList) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onGroupCallInviteeListUpdate(userList);
            }
        }
    }

    @Override
    public void onUserEnter(String userId) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onUserEnter(userId);
            }
        }
    }

    @Override
    public void onUserLeave(String userId) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onUserLeave(userId);
            }
        }
    }

    @Override
    public void onReject(String userId) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onReject(userId);
            }
        }
    }

    @Override
    public void onNoResp(String userId) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onNoResp(userId);
            }
        }
    }

    @Override
    public void onLineBusy(String userId) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onLineBusy(userId);
            }
        }
    }

    @Override
    public void onCallingCancel() {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onCallingCancel();
            }
        }
    }

    @Override
    public void onCallingTimeout() {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onCallingTimeout();
            }
        }
    }

    @Override
    public void onCallEnd() {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onCallEnd();
            }
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onUserVideoAvailable(userId, available);
            }
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onUserAudioAvailable(userId, available);
            }
        }
    }

    /**
     * localQuality and the remoteQuality list are shared, not copied, across all delegates in this
     * loop.
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onNetworkQuality(localQuality, remoteQuality);
            }
        }
    }

    /**
     * One map instance is handed to each delegate in turn.
     */
    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeInfoMap) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onUserVoiceVolume(volumeInfoMap);
            }
        }
    }

    @Override
    public void onExitRoom(int reason) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onExitRoom(reason);
            }
        }
    }

    /**
     * As in every callback here, a delegate that throws stops the loop, so delegates registered
     * after it miss this event.
     */
    @Override
    public void onSwitchToAudio(boolean success, String message) {
        for (WeakReference<MeetingCallingDelegate> weakReference : mWeakReferenceList){
            MeetingCallingDelegate delegate = weakReference.get();
            if(delegate!=null){
                delegate.onSwitchToAudio(success, message);
            }
        }
    }
}
