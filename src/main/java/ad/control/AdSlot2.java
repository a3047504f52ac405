package ad.control;

/** A placement slot that follows the ads of one type / one placement name through AdManager2. */
public interface AdSlot2 {
    /** The ad type (AdRequest.getSlotType) the slot takes. */
    int getSlotType();

    /** The placement name the slot follows. */
    String getPlacementName();

    void onAdReady(AdRequest request);

    void setAdIfEmpty(AdRequest request);

    void dispatchShow();

    void dispatchReward();

    void notifyClick();

    void dispatchClose();

    void dispatchAdCompleted(NativeAdInfo info);

    void dispatchAdEvent(NativeAdInfo info);
}
