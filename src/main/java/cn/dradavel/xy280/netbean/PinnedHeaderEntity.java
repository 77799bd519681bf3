package cn.dradavel.xy280.netbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a report list grouped by date: a header row (item type 1, data null) or a data row
 * (item type 2). Both carry the date they belong to as pinned header name; an empty name marks a
 * header whose text is hidden.
 *
 * @param <T> the data of a data row
 */
public class PinnedHeaderEntity<T> implements MultiItemEntity {

    private final T data;
    private final int itemType;
    private final String pinnedHeaderName;

    /**
     * itemType is not checked. Any value other than 1 or 2 reaches the adapter as it is.
     */
    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }
}
