/* Client side of the settings pages: saves each changed field and handles the row buttons. */

function currentPage() {
    var path = window.location.pathname;
    var name = path.substring(path.lastIndexOf('/') + 1);
    return name === '' ? 'index.xml' : name;
}

function queryParam(name) {
    var match = new RegExp('[?&]' + name + '=([^&]*)').exec(window.location.search);
    return match ? decodeURIComponent(match[1].replace(/\+/g, ' ')) : '';
}

function encodeParams(params) {
    var parts = [];
    for (var key in params) {
        if (params.hasOwnProperty(key) && params[key] !== null && params[key] !== undefined) {
            parts.push(encodeURIComponent(key) + '=' + encodeURIComponent(params[key]));
        }
    }
    return parts.join('&');
}

function showError(text) {
    var boxes = document.getElementsByClassName('error message');
    if (boxes.length > 0) {
        boxes[0].textContent = text;
    }
}

function send(method, url, params, done) {
    var request = new XMLHttpRequest();
    var body = encodeParams(params);
    if (method === 'GET' && body !== '') {
        url = url + '?' + body;
    }
    request.open(method, url, true);
    request.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
    request.onreadystatechange = function () {
        if (request.readyState !== 4) {
            return;
        }
        if (request.status >= 400) {
            showError('Ошибка ' + request.status + ': ' + request.responseText);
        } else if (done) {
            done(request);
        }
    };
    request.send(method === 'POST' ? body : null);
}

function fieldValue(element) {
    if (element.type === 'checkbox') {
        return element.checked ? 'true' : 'false';
    }
    return element.value;
}

function closest(element, test) {
    while (element && element.nodeType === 1) {
        if (test(element)) {
            return element;
        }
        element = element.parentNode;
    }
    return null;
}

function hasClass(name) {
    return function (element) {
        return (' ' + element.className + ' ').indexOf(' ' + name + ' ') >= 0;
    };
}

/* A field of a settings page; a cell of a table is sent as table name, row index and column. */
function updateProperty(element) {
    var params = {'save[value]': fieldValue(element), 'save[row]': '0'};
    var grid = closest(element, function (e) { return e.getAttribute('data-source') !== null; });
    var match = /^(.*)\[(\d+)\]$/.exec(element.name);
    if (grid && match) {
        params['save[name]'] = grid.getAttribute('data-source');
        params['save[col]'] = match[1];
        params['save[row]'] = match[2];
    } else {
        params['save[name]'] = element.name;
    }
    send('POST', '/save/' + currentPage(), params, function (request) {
        var link = /href="([^"]+)"/.exec(request.responseText);
        if (link && request.responseText.indexOf('<p>') >= 0) {
            document.body.innerHTML = request.responseText;
            setTimeout(function () { window.location.href = link[1]; }, 15000);
        }
    });
}

/* A field of a catalogue page; a grid cell is sent with the code and owner of its row. */
function updateField(element) {
    var row = closest(element, function (e) { return e.tagName === 'TR'; });
    var match = /^(.*)\[(.*)\]$/.exec(element.name);
    var params = {
        'save[code]': queryParam('code'),
        'save[owner]': queryParam('owner'),
        'parent': queryParam('parent'),
        'save[name]': element.name,
        'save[value]': fieldValue(element)
    };
    if (row && match) {
        params['save[name]'] = match[1];
        params['save[code]'] = row.getAttribute('data-code');
        params['save[owner]'] = row.getAttribute('data-owner');
    }
    /* The server decodes catalogue fields once more (SettingsHttpHandler.param). */
    for (var key in params) {
        params[key] = encodeURIComponent(params[key]);
    }
    var path = window.location.pathname;
    send('POST', path.substring(0, path.lastIndexOf('/')) + '/save/' + currentPage(), params, null);
}

function enterGroup(cell) {
    var row = closest(cell, function (e) { return e.tagName === 'TR'; });
    if (row && row.getAttribute('data-parent')) {
        window.location.href = window.location.pathname + '?parent=' + encodeURIComponent(row.getAttribute('data-parent'));
    }
}

function onButton(event) {
    var button = closest(event.target, function (e) { return e.tagName === 'BUTTON'; });
    if (!button) {
        return;
    }
    var isClass = function (name) { return hasClass(name)(button); };
    var grid = closest(button, function (e) { return e.getAttribute('data-source') !== null; });
    var item = closest(button, function (e) { return e.getAttribute('data-uuid') !== null; });
    var row = closest(button, function (e) { return e.tagName === 'TR'; });
    var reload = function () { window.location.reload(); };
    if (isClass('add-item') && grid) {
        send('GET', window.location.pathname, {'action': 'add row', 'source': grid.getAttribute('data-source')}, reload);
    } else if (isClass('item-delete') && grid && item) {
        send('POST', window.location.pathname, {'action': 'delete item', 'source': grid.getAttribute('data-source'),
            'uuid': item.getAttribute('data-uuid')}, reload);
    } else if (isClass('item-settings') && item) {
        window.location.href = '/' + item.getAttribute('data-uuid') + '.xml';
    } else if (isClass('row-delete') && row) {
        send('POST', window.location.pathname, {'action': 'delete row', 'code': row.getAttribute('data-code'),
            'owner': row.getAttribute('data-owner')}, reload);
    } else if (isClass('edit-item') && button.getAttribute('data-url')) {
        var query = row ? '?' + encodeParams({'code': row.getAttribute('data-code'), 'owner': row.getAttribute('data-owner')}) : '';
        window.location.href = button.getAttribute('data-url') + query;
    }
}

function doOnShow() {
    var refreshed = document.getElementById('refreshed');
    if (refreshed) {
        if (refreshed.value === '1') {
            window.location.reload();
        } else {
            refreshed.value = '1';
        }
    }
    document.removeEventListener('click', onButton);
    document.addEventListener('click', onButton);
}
