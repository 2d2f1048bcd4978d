// Stands in for the bound store method (a datatransport store call) that a SynchronizationGuard critical section runs.
package provider;

public interface ResultProvider {
    Object provide();
}
