// Stands in for play-services' internal parcel helper (zac): value is its unused class-init marker.
package parcel;

public final class ParcelSupport {
    public static final int value = 0;

    private ParcelSupport() {
    }
}
