/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

public interface Name extends Cloneable {
	Object clone();
	void appendName(Name name);
}
