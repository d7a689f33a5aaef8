/*
 * Feeds an expandable list from CategoryGroup rows: each group shows its shelf's name, and its
 * children are the group's links, each drawn with a platform one-line item layout. Group and child
 * ids are just positions and hasStableIds is false, so the list does not rely on them across data
 * changes. The groups list is held by reference, so it reflects later changes made to that same
 * list.
 */
package category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import catalog.CategoryGroup;
import catalog.CategoryLink;

/**
 * The category tree of the shelves tab: one group per shelf, its sub-categories as children.
 */
public class CategoryAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to get the inflater for new row views.
     */
    private final Context context;
    private final List<CategoryGroup> groups;

    public CategoryAdapter(Context context, List<CategoryGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CategoryLink> links = groups.get(groupPosition).getLinks();
        // A group whose links are null counts as having no children.
        return links == null ? 0 : links.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getLinks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view comes from this same method, and the platform layout is a single
        // TextView, so the cast holds.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(groups.get(groupPosition).getCategory().getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(((CategoryLink) getChild(groupPosition, childPosition)).getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's listener.
        return true;
    }
}
