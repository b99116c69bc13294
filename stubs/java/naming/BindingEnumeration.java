/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

/* Enumerates the bindings of a context as Map.Entry name -> object. */
public interface BindingEnumeration extends java.util.Enumeration {
}
