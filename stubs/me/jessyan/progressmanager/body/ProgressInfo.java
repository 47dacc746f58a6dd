/*
 * Stand-in for me.jessyan.progressmanager.body.ProgressInfo of the ProgressManager library (served by JitPack only,
 * not reachable here): the progress of one download, as a downloader hands it on.
 */
package me.jessyan.progressmanager.body;

public class ProgressInfo {

    private final long mCurrentBytes;
    private final long mContentLength;
    private final long mSpeed;

    /**
     * @param currentBytes  bytes received so far
     * @param contentLength bytes in all, or -1 when unknown
     * @param speed         bytes per second over the last interval
     */
    public ProgressInfo(long currentBytes, long contentLength, long speed) {
        mCurrentBytes = currentBytes;
        mContentLength = contentLength;
        mSpeed = speed;
    }

    /** 0 to 100; 0 while the length is unknown. */
    public int getPercent() {
        return mContentLength <= 0 ? 0 : (int) (mCurrentBytes * 100 / mContentLength);
    }

    public boolean isFinish() {
        return mContentLength >= 0 && mCurrentBytes >= mContentLength;
    }

    public long getSpeed() {
        return mSpeed;
    }
}
