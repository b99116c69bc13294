/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming.directory;

public class SearchConstraints {
}
