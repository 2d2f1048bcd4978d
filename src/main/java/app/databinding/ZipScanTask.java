/*
 * Carries three untyped slots and a kind tag: the view constructors store a layout and child
 * views, and the scanner constructor stores a set, a filter and a scanner. collect reads that
 * second arrangement back, runs one scan into a fresh set and merges the result into the stored
 * set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import zipscan.Collector;
import zipscan.ScanFilter;
import zipscan.ZipScanner;

public final class ZipScanTask implements Collector {
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    public ZipScanTask(final ConstraintLayout layout, final View view, final View view2, final int kind) {
        this.kind = kind;

        first = layout;
        second = view;
        third = view2;
    }

    /**
     * Kind 5 marks this form, and collect casts first to Set, second to ScanFilter and third to
     * ZipScanner, so it depends on this constructor's slot order.
     */
    public ZipScanTask(final ZipScanner zipScanner, final Set set, final ScanFilter scanFilter) {
        this.kind = 5;

        first = set;
        second = scanFilter;
        third = zipScanner;
    }

    /**
     * Delegates with kind 3 and puts the TextView in second and the RecyclerView in third, which
     * is the reverse of the parameter order.
     */
    public ZipScanTask(final ConstraintLayout layout, final RecyclerView recyclerView, final TextView textView) {
        this(layout, textView, recyclerView, 3);
    }

    public final ConstraintLayout getLayout() {
        switch (this.kind) {
            case 0:
                return (ConstraintLayout) first;
            case 1:
                return (ConstraintLayout) first;
            case 2:
                return (ConstraintLayout) first;
        }

        return (ConstraintLayout) first;
    }

    @Override
    public final void collect(final ZipFile zipFile, final Set set) throws IOException {
        final Set set5 = (Set) this.first;
        final ZipScanner zipScanner = (ZipScanner) this.third;
        final ScanFilter scanFilter = (ScanFilter) this.second;

        final Pattern BUILTIN_LIB_PATTERN = ZipScanner.LIB_PATTERN;

        // Found entries collect in this local set and reach the stored set only after scan
        // returns, so an IOException thrown by scan skips the merge.
        final Set set2 = new HashSet();

        zipScanner.scan(scanFilter, set, new NativeLibExtractor(set2, scanFilter, zipFile));

        set5.addAll(set2);
    }
}
