/*
 * Keeps an ordered list of ValueField items. addItem registers an item and points it back at this
 * group. select checks one item and unchecks every other, and the index methods read or set the
 * checked position by list order.
 */
package unnamed;

import java.util.Vector;

public final class RadioGroup
{
    private Vector items;

    public RadioGroup()
    {
        this.items = new Vector();
    }

    public final void addItem(ValueField button)
    {
        this.items.addElement(button);
        button.setGroup(this);
    }

    public final void select(ValueField button)
    {
        // The given button is checked even if it was never added to this group.
        button.setChecked(true);
        int count = this.items.size();

        for (int i = 0; i < count; ++i)
        {
            ValueField other;
            if ((other = (ValueField)this.items.elementAt(i)) != button)
            {
                other.setChecked(false);
            }
        }
    }

    public final int getSelectedIndex()
    {
        int count = this.items.size();

        for (int i = 0; i < count; ++i)
        {
            if (((ValueField)this.items.elementAt(i)).isSelected())
            {
                return i;
            }
        }

        // -1 when no item is checked, which includes an empty group.
        return -1;
    }

    public final void setSelectedIndex(int index)
    {
        int count = items.size();
        int i = 0;

        // Every item is set from the comparison, so an index outside 0..count-1 leaves all items
        // unchecked.
        while (i < count)
        {
            ((ValueField)items.elementAt(i)).setSelected(i == index);
            ++i;
        }
    }

    public void add(ValueField button)
    {
        addItem(button);
    }
}
