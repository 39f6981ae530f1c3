/*
 * Compares spinner items by name, using String.compareTo: AlarmCategory items by their name field
 * in mode 0, and MachineType items by their enum constant name otherwise.
 */
package alarm.listeners;

import java.util.Comparator;

import app.alarms.AlarmCategory;
import app.alarms.MachineType;

/**
 * Orders spinner items by name: {@link AlarmCategory} items in mode 0, {@link MachineType} items
 * otherwise.
 *
 */
public final class ItemComparator implements Comparator {

    public final int mode;

    public ItemComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0:
                AlarmCategory s = (AlarmCategory) o1;
                AlarmCategory t = (AlarmCategory) o2;
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha"; a null name
                // or an item of the wrong type throws.
                return s.name.compareTo(t.name);
            default:
                MachineType i = (MachineType) o1;
                MachineType j = (MachineType) o2;
                // name() is the constant as declared, so Select sorts alphabetically among the
                // other types rather than first.
                return i.name().compareTo(j.name());
        }
    }

}
