// Stands in for retrofit2.Callback: b(call, t) is onFailure(call, t).
package retrofit2;

public interface d_2<T> extends Callback<T> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    default void b(Call<?> call, Throwable t) {
        onFailure((Call) call, t);
    }
}
