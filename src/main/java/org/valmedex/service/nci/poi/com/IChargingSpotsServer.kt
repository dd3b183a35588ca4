package org.valmedex.service.nci.poi.com

/**
 * Interface to the charging spots server
 */
interface IChargingSpotsServer
