// Stands in for a library's linked queue node (SettingsValueHelper's queue role): next links to the following node.
package queue;

public class QueueNode {
    public QueueNode next;
}
