/*
 * Carries a timestamped entry with retry and status fields, and sorts entries by timestamp in
 * ascending order.
 */
package app.crash;

/**
 * 带时间戳的条目，按时间戳排序
 */
public final class TimedItem implements Comparable {
    /**
     * 开始时间
     */
    public long startTime = -1;

    /**
     * 时间戳
     */
    public long timestamp = -1;

    /**
     * 标签
     */
    public String tag = null;

    /**
     * 是否已完成
     */
    public boolean isDone = false;

    /**
     * 是否在等待中
     */
    public boolean isPending = false;

    /**
     * 重试次数
     */
    public int retryCount = 0;

    @Override
    public final int compareTo(Object t) {
        TimedItem obj = (TimedItem) t;
        if (obj == null) {
            return 1;
        } else {
            // The difference is mapped to its sign, so for 10 versus 4 the result is 1 rather than
            // a truncated cast.
            long diff = timestamp - obj.timestamp;
            return (diff > 0) ? 1 : ((diff == 0) ? 0 : -1);
        }
    }
}
