package org.valmedex.service.nci.srpinhouse.model

/**
 * Status of a Directions response.
 */
public enum class DirectionsStatus {

  /**
   * indicates the response contains a valid result.
   */
  OK,

  /**
   * indicates that the provided request was invalid.
   */
  INVALID_REQUEST,

  /**
   * indicates that the number of waypoints exceeds the limit.
   */
  MAX_WAYPOINTS_EXCEEDED,

  /**
   * indicates at least one of the requested locations could not be found.
   */
  NOT_FOUND,

  /**
   * indicates that a daily usage limit has been exceeded.
   */
  OVER_DAILY_LIMIT,

  /**
   * indicates too many requests within the allowed time period.
   */
  OVER_QUERY_LIMIT,

  /**
   * indicates that the service denied the request.
   */
  REQUEST_DENIED,

  /**
   * indicates the request could not be processed.
   */
  UNKNOWN_ERROR,

  /**
   * indicates that no route could be found between the origin and destination.
   */
  ZERO_RESULTS,
}
