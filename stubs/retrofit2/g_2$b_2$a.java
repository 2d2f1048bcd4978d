// Stands in for retrofit2.DefaultCallAdapterFactory.ExecutorCallbackCall's inner Callback: this$0 is the call it delivers for.
package retrofit2;

public class g_2$b_2$a {
    public Call<?> this$0;
}
