/* Stand-in for an image library's resource type (m.H_2, a shrunk name), which no registry here serves. */
package m;

public interface H_2 {
}
