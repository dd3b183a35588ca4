package org.valmedex.service.nci.xddschedules.activity

import analytics3.AnalyticsScreen
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R

/**
 * The charge window of a schedule under the screen's bar (its title and the up arrow, which hands
 * the window back as Save does): when charging starts and when it ends, each opening a time
 * picker at the time shown, and the button that hands the window back. The screen's bottom
 * navigation (onNavigate) and its analytics name belong to the activity around it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChargeContent(
    title: String,
    startTime: String,
    endTime: String,
    onNavigate: (Class<*>?) -> Unit,
    onStartTimeClick: (Int, Int) -> Unit,
    onEndTimeClick: (Int, Int) -> Unit,
    onDone: () -> Unit,
    screenName: AnalyticsScreen
) {
    Column(Modifier.fillMaxWidth()) {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = onDone) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.navigate_back))
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(R.color.toolbarBackground),
                titleContentColor = colorResource(R.color.toolbarTitleColor),
                navigationIconContentColor = colorResource(R.color.toolbarIconColor)
            )
        )
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            TimeRow(stringResource(R.string.xdd_charge_start), startTime, onStartTimeClick)
            TimeRow(stringResource(R.string.xdd_charge_end), endTime, onEndTimeClick)
            Button(onClick = onDone, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                Text(stringResource(R.string.repeat_climate_save))
            }
        }
    }
}

/** One time of the window; a tap opens the picker at the "HH:mm" that ends the text. */
@Composable
private fun TimeRow(label: String, time: String, onClick: (Int, Int) -> Unit) {
    val parts = time.takeLast(5).split(":")
    val hour = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 0
    val minute = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
    Row(
        Modifier.fillMaxWidth().clickable { onClick(hour, minute) }.padding(vertical = 12.dp)
    ) {
        Text(label, Modifier.weight(1f))
        Text(time)
    }
}
