/*
 * Declares an empty permission repository class with no fields or methods.
 */
package com.tj.smarthome.repository;

public class PermissionRepository {
}
