/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming;

/* Enumerates the names bound in a context. */
public interface NameClassEnumeration extends java.util.Enumeration {
}
