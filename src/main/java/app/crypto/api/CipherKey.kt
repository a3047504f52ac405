/*
 * Declares a marker interface with no members, so any class may implement it.
 */
package app.crypto.api

interface CipherKey
