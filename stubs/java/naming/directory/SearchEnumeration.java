/* Stand-in for the naming framework, which can not be had here: only what this project calls. */
package java.naming.directory;

/* Enumerates search results as Map.Entry name -> AttributeSet. */
public interface SearchEnumeration extends java.util.Enumeration {
}
