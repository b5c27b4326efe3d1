// Stand-in for the expandable-list library's titled group: a title and its items.
package unnamed;

import java.util.List;

public class TitledItemGroup<T> {
    public String title;
    public List<T> items;

    public TitledItemGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return this.title;
    }

    public List<T> getItems() {
        return this.items;
    }
}
