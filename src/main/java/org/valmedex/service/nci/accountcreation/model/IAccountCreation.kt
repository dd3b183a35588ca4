/*
 * Declares an empty marker interface, which LegalContent implements without adding members.
 */
package org.valmedex.service.nci.accountcreation.model

interface IAccountCreation
