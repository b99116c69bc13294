/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming.directory;

/* Enumerates modifications, each an Object[] {Integer modOp, AttributeSet}. */
public interface ModificationEnumeration extends java.util.Enumeration {
}
