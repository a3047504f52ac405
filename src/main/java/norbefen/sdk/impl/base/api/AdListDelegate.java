/*
 * Extends AdDataListener with setters for a list ad: total count, ConfigBase data per index,
 * current and page index, items and title.
 */
package norbefen.sdk.impl.base.api;

import java.util.List;

import norbefen.sdk.impl.base.config.ConfigBase;

public interface AdListDelegate extends AdDataListener {
    void setTotalCount(int count);

    void setItemData(int index, ConfigBase config);

    void setCurrentIndex(int index);

    void setPageIndex(int index);

    void setItems(List<String> items);

    void setTitle(String title);
}
